package com.brivafen.android.thefirstpunchtreasure.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper
{
  private Context context;
  
  public PreferencesHelper(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Arguments are key, then file name. Returns null for an absent key; a stored non-String value
   * throws ClassCastException.
   */
  public String getPreference(String paramString1, String paramString2)
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences(paramString2, 0);
    return (String)localSharedPreferences.getAll().get(paramString1);
  }
  
  /**
   * Arguments are key, value, file name. commit writes synchronously and returns whether the write
   * succeeded.
   */
  public boolean savePreference(String paramString1, String paramString2, String paramString3)
  {
    SharedPreferences.Editor localEditor = this.context.getSharedPreferences(paramString3, 0).edit();
    localEditor.putString(paramString1, paramString2);
    return localEditor.commit();
  }
}
