/*
 * An immutable pair of a name and an origin name, since no setters exist.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

/**
 * Custom class representing an individual document
 */
public class Document implements Serializable
{
	private String _name;
	private String _originName;

	public Document(String name, String originName)
	{
		this._name = name;
		this._originName = originName;
	}

	/**
	 * The no-argument form uses "" for both names, so the getters never return null.
	 */
	public Document()
	{
		this._name = "";
		this._originName = "";
	}

	public String getName()
	{
		return _name;
	}

	public String getOriginName()
	{
		return _originName;
	}
}
