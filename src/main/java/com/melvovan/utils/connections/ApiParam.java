/*
 * Pairs a key with a value that is fixed at construction; whoever reads the Object decides how to
 * turn it into text.
 */
package com.melvovan.utils.connections;

/**
 * One query parameter of a request; the value is a string or a number, and a null value is left
 * out of the request.
 */
public class ApiParam
{
	private String mKey;
	private Object mValue;

	public ApiParam(String key, Object value)
	{
		mKey = key;
		mValue = value;
	}

	public String getKey()
	{
		return mKey;
	}

	public Object getValue()
	{
		return mValue;
	}
}
