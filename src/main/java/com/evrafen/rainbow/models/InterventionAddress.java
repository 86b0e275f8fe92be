/*
 * Stores an intervention site: the insured person's names and type, the phones, contact mail,
 * on-site contact and contact phone, the street address, postal code, city, and coordinates kept
 * as Strings. Accessors read and write the fields directly, and getCompleteAddress joins the three
 * address parts into one line.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

/**
 * Class representing the intervention address
 */
public class InterventionAddress implements Serializable
{
	private String _insuredFirstname;
	private String _insuredLastname;
	private String _insuredType;
	private String _phonePortable;
	private String _phoneFix;
	private String _contactMail;
	private String _contactOnPlace;
	private String _contactPhone;
	private String _address;
	private String _postalCode;
	private String _city;
	/**
	 * Coordinates stay Strings, so nothing here parses them as numbers, and "" is an accepted
	 * value.
	 */
	private String _lat;
	private String _lng;

	/**
	 * Every field starts as "", so a getter returns null only after its setter was given null.
	 */
	public InterventionAddress()
	{
		this._insuredFirstname = "";
		this._insuredLastname = "";
		this._insuredType = "";
		this._phonePortable = "";
		this._phoneFix = "";
		this._contactMail = "";
		this._contactOnPlace = "";
		this._contactPhone = "";
		this._address = "";
		this._postalCode = "";
		this._city = "";
		this._lat = "";
		this._lng = "";
	}

	public String getInsuredFirstname()
	{
		return _insuredFirstname;
	}

	public void setInsuredFirstname(String insuredFirstname)
	{
		this._insuredFirstname = insuredFirstname;
	}

	public String getInsuredLastname()
	{
		return _insuredLastname;
	}

	public void setInsuredLastname(String insuredLastname)
	{
		this._insuredLastname = insuredLastname;
	}

	public String getInsuredType()
	{
		return _insuredType;
	}

	public void setInsuredType(String insuredType)
	{
		this._insuredType = insuredType;
	}

	public String getPhonePortable()
	{
		return _phonePortable;
	}

	public void setPhonePortable(String phonePortable)
	{
		this._phonePortable = phonePortable;
	}

	public String getPhoneFix()
	{
		return _phoneFix;
	}

	public void setPhoneFix(String phoneFix)
	{
		this._phoneFix = phoneFix;
	}

	public String getContactMail()
	{
		return _contactMail;
	}

	public void setContactMail(String contactMail)
	{
		this._contactMail = contactMail;
	}

	public String getContactOnPlace()
	{
		return _contactOnPlace;
	}

	public void setContactOnPlace(String contactOnPlace)
	{
		this._contactOnPlace = contactOnPlace;
	}

	public String getContactPhone()
	{
		return _contactPhone;
	}

	public void setContactPhone(String contactPhone)
	{
		this._contactPhone = contactPhone;
	}

	public String getAddress()
	{
		return _address;
	}

	public void setAddress(String address)
	{
		this._address = address;
	}

	public String getPostalCode()
	{
		return _postalCode;
	}

	public void setPostalCode(String postalCode)
	{
		this._postalCode = postalCode;
	}

	public String getCity()
	{
		return _city;
	}

	public void setCity(String city)
	{
		this._city = city;
	}

	public String getLat()
	{
		return _lat;
	}

	public void setLat(String lat)
	{
		this._lat = lat;
	}

	public String getLng()
	{
		return _lng;
	}

	public void setLng(String lng)
	{
		this._lng = lng;
	}

	/**
	 * The parts are joined with single spaces, and none is skipped. "A", "P" and "C" give "A P C";
	 * an empty postal code gives "A  C"; all defaults give two spaces; a part set to null appears
	 * as "null".
	 */
	public String getCompleteAddress()
	{
		return this._address + " " + this._postalCode + " " + this._city;
	}
}
