/*
 * Reads and writes string values in named private SharedPreferences files through the stored
 * context.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper
{
  private Context context;
  
  public PreferencesHelper(Context context)
  {
    this.context = context;
  }
  
  public String getPreference(String key, String fileName)
  {
    SharedPreferences preferences = this.context.getSharedPreferences(fileName, 0);
    // A missing key gives null; a non-String value under the key throws ClassCastException.
    return (String)preferences.getAll().get(key);
  }
  
  public boolean savePreference(String key, String value, String fileName)
  {
    SharedPreferences.Editor editor = this.context.getSharedPreferences(fileName, 0).edit();
    editor.putString(key, value);
    // commit writes synchronously and reports whether it succeeded.
    return editor.commit();
  }
}
