package jp.co.weltalin.android.customlog;

/**
 * Link data of a click (_cl_module, _cl_link, _cl_index, _cl_position).
 */
public final class LegacyCustomLog extends CustomLogBase {
}
