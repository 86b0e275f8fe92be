/*
 * Holds a customer's first and last name, company, fixed and mobile phone numbers, mail and
 * comment as plain Strings behind getters and setters.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class Customer implements Serializable
{
	/**
	 * No constructor sets these fields, so unlike AffairBilling every getter on a fresh Customer
	 * returns null until its setter runs.
	 */
	private String _firstname;
	private String _lastname;
	private String _companyName;
	/**
	 * The fixed and mobile numbers are separate fields, and neither is checked for format.
	 */
	private String _phoneFix;
	private String _phonePortable;
	private String _mail;
	private String _comment;

	public String getFirstname()
	{
		return _firstname;
	}

	public void setFirstname(String firstname)
	{
		this._firstname = firstname;
	}

	public String getLastname()
	{
		return _lastname;
	}

	public void setLastname(String lastname)
	{
		this._lastname = lastname;
	}

	public String getCompanyName()
	{
		return _companyName;
	}

	public void setCompanyName(String companyName)
	{
		this._companyName = companyName;
	}

	public String getPhoneFix()
	{
		return _phoneFix;
	}

	public void setPhoneFix(String phoneFix)
	{
		this._phoneFix = phoneFix;
	}

	public String getPhonePortable()
	{
		return _phonePortable;
	}

	public void setPhonePortable(String phonePortable)
	{
		this._phonePortable = phonePortable;
	}

	public String getMail()
	{
		return _mail;
	}

	public void setMail(String mail)
	{
		this._mail = mail;
	}

	public String getComment()
	{
		return _comment;
	}

	public void setComment(String comment)
	{
		this._comment = comment;
	}
}
