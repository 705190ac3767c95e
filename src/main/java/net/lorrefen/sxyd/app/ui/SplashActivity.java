/*
 * Shows the splash_act layout when created and does nothing else.
 */
package net.lorrefen.sxyd.app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.lorrefen.sxyd.app.R;

public final class SplashActivity extends AppCompatActivity {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_act);
  }


}
