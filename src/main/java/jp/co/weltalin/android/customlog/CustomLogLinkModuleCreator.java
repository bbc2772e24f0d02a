/*
 * Builds the map for one link module: setModule stores the module under "_cl_module", each
 * addLinks call appends a map with "name" and an optional "params" entry to an internal list, and
 * get puts that list under "links" and returns the map. A single map and a single list are created
 * per instance and reused by every call, so calls can be chained in any order before get. Each
 * method catches Throwable, passes it to logException and still returns this, so an error ends
 * that one step instead of the chain.
 */
package jp.co.weltalin.android.customlog;

/**
 * リンクモジュール生成用クラス
 *
 */
public class CustomLogLinkModuleCreator {
  /**
   * Map that get returns; setModule writes "_cl_module" here and get writes "links".
   */
  private CustomLogMap customLogMap;
  /**
   * Link entries in the order addLinks accepted them; they are attached to customLogMap only when
   * get runs.
   */
  private CustomLogList<CustomLogMap> customLogList;

  public CustomLogLinkModuleCreator() {
    customLogMap = new CustomLogMap();
    customLogList = new CustomLogList<CustomLogMap>();
  }

  public CustomLogLinkModuleCreator(String module) {
    customLogMap = new CustomLogMap();
    customLogList = new CustomLogList<CustomLogMap>();

    // A module name rejected by isNotEmpty leaves the map with no "_cl_module" entry.
    this.setModule(module);
  }

  public CustomLogLinkModuleCreator(String module, CustomLogMap params) {
    customLogMap = new CustomLogMap();
    customLogList = new CustomLogList<CustomLogMap>();

    this.setModule(module, params);
  }

  /**
   * リンクを追加します。
   *
   * @param name リンク名
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator addLinks(String name) {
    try {
      // A rejected name adds nothing, so every stored link has a name.
      if (!CustomLogUtils.isNotEmpty(name)) {
        return this;
      }
      CustomLogMap linkMap = new CustomLogMap();
      linkMap.put("name", name);

      customLogList.add(linkMap);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.addLinks", e);
    }
    return this;
  }

  /**
   * リンクを追加します。
   *
   * @param name リンク名
   * @param position リンクポジション
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator addLinks(String name, String position) {
    try {
      if (!CustomLogUtils.isNotEmpty(name)) {
        return this;
      }
      CustomLogMap linkMap = new CustomLogMap();
      CustomLogMap partsMap;
      linkMap.put("name", name);

      // "params" is added only when a position passes isNotEmpty; otherwise the entry is just
      // {name}.
      if (CustomLogUtils.isNotEmpty(position)) {
        partsMap = new CustomLogMap();
        partsMap.put("_cl_position", position);

        linkMap.put("params", partsMap);
      }

      customLogList.add(linkMap);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.addLinks", e);
    }
    return this;
  }

  /**
   * リンクを追加します。
   *
   * @param name リンク名
   * @param position リンクポジション
   * @param params パラメータ辞書
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator addLinks(String name, String position, CustomLogMap params) {
    try {
      if (!CustomLogUtils.isNotEmpty(name)) {
        return this;
      }
      CustomLogMap linkMap = new CustomLogMap();
      linkMap.put("name", name);

      // The caller's map is used directly and "_cl_position" is written into it, so the same map
      // passed to later calls keeps the last position unless overwritten.
      CustomLogMap partsMap = params;
      if (partsMap == null) {
        partsMap = new CustomLogMap();
      }

      if (CustomLogUtils.isNotEmpty(position)) {
        partsMap.put("_cl_position", position);
      }
      // In this overload "params" is always present, and it is an empty map when params is null
      // and no position is given.
      linkMap.put("params", partsMap);

      customLogList.add(linkMap);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.addLinks", e);
    }
    return this;
  }

  /**
   * リンクを追加します。
   *
   * @param name リンク名
   * @param params パラメータ辞書
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator addLinks(String name, CustomLogMap params) {
    try {
      if (!CustomLogUtils.isNotEmpty(name)) {
        return this;
      }
      CustomLogMap linkMap = new CustomLogMap();
      linkMap.put("name", name);

      // A null params gives an entry holding only "name".
      if (params != null) {
        linkMap.put("params", params);
      }
      customLogList.add(linkMap);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.addLinks", e);
    }
    return this;
  }

  /**
   * リンクモジュールデータを取得します。
   *
   * @return CustomLogMap
   */
  public CustomLogMap get() {
    try {
      // The list is put again on every call, so "links" exists even when no link was added.
      customLogMap.put("links", customLogList);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.get", e);
    }
    return customLogMap;
  }

  /**
   * モジュールを設定します。
   * このCustomLogLinkModuleCreator#setModule(String, CustomLogMap)の簡略メソッドです。
   *
   * @param linkModule モジュール
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator setModule(String linkModule) {
    try {
      if (!CustomLogUtils.isNotEmpty(linkModule)) {
        return this;
      }
      customLogMap.put("_cl_module", linkModule);
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.setModule", e);
    }
    return this;
  }

  /**
   * モジュールを設定します。
   *
   * @param linkModule モジュール
   * @param params モジュールに対するパラメータのマップデータ
   * @return CustomLogLinkModuleCreator
   */
  public CustomLogLinkModuleCreator setModule(String linkModule, CustomLogMap params) {
    try {
      if (!CustomLogUtils.isNotEmpty(linkModule)) {
        return this;
      }
      // Without params "_cl_module" holds the plain string; with params it holds a nested {name,
      // params} map, so readers of that key can meet either shape, and a later call replaces the
      // earlier value.
      if (params == null) {
        customLogMap.put("_cl_module", linkModule);
      } else {
        CustomLogMap linkMap = new CustomLogMap();
        linkMap.put("name", linkModule);
        linkMap.put("params", params);

        customLogMap.put("_cl_module", linkMap);
      }
    } catch (Throwable e) {
      CustomLogUtils.logException("CustomLogLinkModuleCreator.setModule", e);
    }
    return this;
  }
}
