/*
 * Returns the MD5 digest of text's default-charset bytes as 32 characters from HEX_DIGITS, two per
 * byte; any exception, including a null text, returns null.
 */
package com.brivafen.android.thefirstpunchtreasure.util;

import java.security.MessageDigest;

public class Md5Util
{
  private static final char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };
  
  public static final String md5(String text)
  {
    try
    {
      byte[] input = text.getBytes();
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(input);
      byte[] hash = digest.digest();
      int i = hash.length;
      char[] chars = new char[i * 2];
      int j = 0;
      int k = 0;
      for (; j < i; j++)
      {
        int m = hash[j];
        int n = k + 1;
        // Masking after the shift keeps the sign-extended byte within 0..15; the high nibble goes
        // first.
        chars[k] = HEX_DIGITS[(0xF & m >>> 4)];
        k = n + 1;
        chars[n] = HEX_DIGITS[(m & 0xF)];
      }
      return new String(chars);
    }
    catch (Exception e) {}
    return null;
  }
}
