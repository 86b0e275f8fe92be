/*
 * Carries one document awaiting signature: a numeric id, a system document id String and a link.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class DocToSign implements Serializable
{
	private int _id;
	private String _systemDocumentId;
	private String _link;

	/**
	 * The no-argument form leaves the id at 0 and both Strings null. The three-argument form fills
	 * all three fields, taking the link from mLink.
	 */
	public DocToSign()
	{
	}

	public DocToSign(int id, String systemDocumentId, String mLink)
	{
		this._id = id;
		this._systemDocumentId = systemDocumentId;
		this._link = mLink;
	}

	public int getId()
	{
		return _id;
	}

	public void setId(int id)
	{
		this._id = id;
	}

	public String getSystemDocumentId()
	{
		return _systemDocumentId;
	}

	public void setSystemDocumentId(String systemDocumentId)
	{
		this._systemDocumentId = systemDocumentId;
	}

	public String getLink()
	{
		return _link;
	}

	public void setLink(String link)
	{
		this._link = link;
	}
}
