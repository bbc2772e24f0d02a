/*
 * List of EventData that converts to and from a JSON array of objects, one object per event in
 * list order.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventDataList extends ArrayList<EventData>
{
    public final JSONArray toJSONArray()
    {
        JSONArray array = new JSONArray();
        for (Integer idx = 0; idx < size(); idx++)
        {
            JSONObject obj = get(idx).toJSONObject();
            array.put(obj);
        }
        return array;
    }

    /**
     * Null or empty input gives an empty list. Text that is not a JSON array, or an element that
     * is not an object, ends parsing and returns the events read so far.
     */
    public static EventDataList parseEvents(String json)
    {
        EventDataList list = new EventDataList();
        try
        {
            if (CustomLogUtils.isNotEmpty(json))
            {
                JSONArray array = new JSONArray(json);
                for (int idx = 0; idx < array.length(); idx++) 
                {
                    JSONObject obj = array.getJSONObject(idx);
                    EventData value = new EventData();
                    // A failure while copying keys is only logged, and the event is still added
                    // with whatever keys were copied.
                    try
                    {
                        String objString = obj.toString();
                        if (CustomLogUtils.isNotEmpty(objString))
                        {
                            JSONObject jobj = new JSONObject(objString);
                            Iterator<?> iter = jobj.keys();
                            while (iter.hasNext())
                            {
                                String key = (String)iter.next();
                                value.put(key, jobj.get(key));
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        CustomLogUtils.stackTraceToString(e);
                        CustomLogUtils.debugWarn();
                    }
                    list.add(value);
                }
            }
        }
        catch (Exception e)
        {
            CustomLogUtils.stackTraceToString(e);
            CustomLogUtils.debugWarn();
        }
        return list;
    }
}
