/* Stand-in for the native game engine (not part of this project): NativeActivity loads no engine
 * library under Robolectric. */

package com.garratro.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Skips NativeActivity's native-library loading; runs only Activity.onCreate. */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
  @RealObject private NativeActivity realNative;

  @Implementation
  protected void onCreate(Bundle savedInstanceState) {
    reflector(ActivityReflector.class, realNative).onCreate(savedInstanceState);
  }

  @ForType(Activity.class)
  interface ActivityReflector {
    @Direct
    void onCreate(Bundle savedInstanceState);
  }
}
