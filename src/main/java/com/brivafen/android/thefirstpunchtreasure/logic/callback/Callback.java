/*
 * Declares one no-argument method that is called when some work has finished.
 */
package com.brivafen.android.thefirstpunchtreasure.logic.callback;

public interface Callback {
  void onComplete();
}
