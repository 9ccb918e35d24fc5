/*
 * Name–value pair for form encoding; the int constructor stores the decimal text, so 42 becomes
 * "42".
 */
package com.brivafen.android.thefirstpunchtreasure.api;

import org.apache.http.NameValuePair;

public class NameValue implements NameValuePair 
{
	private String name;
	private String value;

	public NameValue(String name, int value) 
	{
		this.name = name;
		this.value = value + "";
	}
	
	public NameValue(String name, String value) 
	{
		this.name = name;
		this.value = value;
	}
	
	public String getName()
	{
		return this.name;
	}

	public String getValue()
	{
		return this.value;
	}
}
