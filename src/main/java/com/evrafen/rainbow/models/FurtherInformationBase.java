/*
 * A base class holding a comment, an update marker and a private type code, for subclasses to
 * build on.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class FurtherInformationBase implements Serializable
{
	/**
	 * These two are protected, so subclasses write them directly. _typeFurther has no getter and
	 * is set only by the three-argument constructor.
	 */
	protected String _comment;
	protected String _updated;
	private int _typeFurther;

	public FurtherInformationBase()
	{
	}

	public FurtherInformationBase(int _typeFurther, String _comment, String _updated)
	{
		this._typeFurther = _typeFurther;
		this._comment = _comment;
		this._updated = _updated;
	}

	public String getComment()
	{
		return _comment;
	}

	public String getUpdated()
	{
		return _updated;
	}
}
