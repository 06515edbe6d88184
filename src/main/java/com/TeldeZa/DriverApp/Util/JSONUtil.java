/*
 * Reads single fields from a JSON object response string. Each method parses the whole string
 * again, so calling several methods on one response parses it several times. Any exception is
 * caught and printed, whether it comes from null input, unparseable input or a missing key. The
 * method then returns its default: false, null, or "1" for the user type.
 */
package com.TeldeZa.DriverApp.Util;

import org.json.JSONObject;

public class JSONUtil {

    /**
     * True only when the integer field "state" equals 200; isStatus checks the "status" key
     * instead.
     */
    public static boolean isSuccess(String returnValue) {
        boolean result = false;

        if (returnValue != null) {
            try {
                JSONObject job = new JSONObject(returnValue);
                // getInt throws when "state" is missing or not numeric, which ends in false. A
                // numeric string such as "200" is coerced and counts as success.
                int state = job.getInt("state");
                if (state == 200) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String getUserType(String returnValue) {
        // Stays "1" when the response has no "u_type" or cannot be parsed.
        String result = "1";

        try {
            JSONObject job = new JSONObject(returnValue);
            // getString coerces values that are not strings, so a numeric u_type of 2 comes back
            // as "2".
            result = job.getString("u_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getToken(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            result = job.getString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getValidTime(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            result = job.getString("ValidTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDataSource(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            result = job.getString("DataSource");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getData(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            // A nested object or array under "data" comes back as its JSON text, which can be
            // parsed again.
            result = job.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getList(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            // As with data, a nested array under "list" comes back as JSON text.
            result = job.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getMessage(String returnValue) {
        String result = null;
        try {
            JSONObject job = new JSONObject(returnValue);
            // A response without "msg" gives null, not an empty string.
            result = job.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //判断style是否为2
    public static boolean isStyle(String returnValue) {
        boolean result = false;

        if (returnValue != null) {
            try {
                JSONObject job = new JSONObject(returnValue);
                // Only the integer 2 counts; a missing or non-numeric "style" gives false.
                int style = job.getInt("style");
                if (style == 2) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    //判断status是否为200
    public static boolean isStatus(String returnValue) {
        boolean result = false;

        if (returnValue != null) {
            try {
                JSONObject job = new JSONObject(returnValue);
                // Reads "status", not the "state" key that isSuccess reads, so the two checks can
                // disagree on the same response.
                int status = job.getInt("status");
                if (status == 200) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    //获取tips
    public static String getTipString(String returnValue) {
        String result = null;
        if (returnValue != null){
            try {
                JSONObject job = new JSONObject(returnValue);
                result = job.getString("tips");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
