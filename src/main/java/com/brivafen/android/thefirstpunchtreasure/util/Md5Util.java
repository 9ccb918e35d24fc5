package com.brivafen.android.thefirstpunchtreasure.util;

import java.security.MessageDigest;

public class Md5Util
{
  private static final char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
  
  /**
   * Bytes come from the platform default charset. Each of the 16 digest bytes becomes two
   * HEX_DIGITS chars, high nibble first, giving 32 chars. Any exception returns null.
   */
  public static final String md5(String paramString)
  {
    try
    {
      byte[] arrayOfByte1 = paramString.getBytes();
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.update(arrayOfByte1);
      byte[] arrayOfByte2 = localMessageDigest.digest();
      int i = arrayOfByte2.length;
      char[] arrayOfChar = new char[i * 2];
      int j = 0;
      int k = 0;
      for (; j < i; j++)
      {
        int m = arrayOfByte2[j];
        int n = k + 1;
        // The byte is sign-extended into the int, so the mask keeps only the high nibble.
        arrayOfChar[k] = HEX_DIGITS[(0xF & m >>> 4)];
        k = n + 1;
        arrayOfChar[n] = HEX_DIGITS[(m & 0xF)];
      }
      String str = new String(arrayOfChar);
      return str;
    }
    catch (Exception localException) {}
    return null;
  }
}
