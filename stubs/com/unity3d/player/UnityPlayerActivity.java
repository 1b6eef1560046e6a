// Stand-in for the Unity engine's player activity: the engine is not part of this project, so
// this is a plain Activity that its subclass can extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
