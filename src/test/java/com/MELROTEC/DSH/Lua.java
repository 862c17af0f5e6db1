package com.MELROTEC.DSH;

import org.robolectric.shadows.ShadowLog;

/** What the game's Lua scripts receive, read from the engine stand-in's log. */
final class Lua {
    /** The last string passed to the Lua callback with this handle, or null. */
    static String answer(int handle) {
        // The trailing space keeps handle 1 from matching a message for handle 12.
        String prefix = "callLuaFunctionWithString " + handle + " ";
        String answer = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            // Later lines overwrite, so the last answer wins.
            if (item.msg.startsWith(prefix)) answer = item.msg.substring(prefix.length());
        }
        return answer;
    }
}
