// Stand-in for the cocos2d-x engine's GL view, which is not here: no renderer; it takes key presses and keeps
// BACK and MENU for the game.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Swallowed here, whereas the engine passes these keys on to the game.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
