/*
 * Holds an affair's billing entries: a price, franchise, tax and on-site flags, the insured,
 * insurance and applicant amounts, a franchise payment date, an electric estimate and consumption,
 * and a first and last name. Every amount and date is kept as the String it was set with, so any
 * parsing or checking is left to callers. Getters and setters read and write the fields directly,
 * and no field is linked to another.
 */
package com.evrafen.rainbow.models;

import java.io.Serializable;

public class AffairBilling implements Serializable
{
	/**
	 * Money amounts are Strings, not numbers, so "12,50" and "12.50" are each stored exactly as
	 * given, and nothing here adds or compares them.
	 */
	private String _priceHt;
	private boolean _isFranchise;
	private String _amountFranchise;
	private boolean _isTva;
	private boolean _isOnPlace;
	private String _amountInsured;
	private String _amountInsurance;
	private String _amountApplicant;
	private String _paiementFranchiseDate;
	private String _electricEstimate;
	private String _electricConsumption;
	private String _firstname;
	private String _lastname;

	/**
	 * Strings start as "" and flags as false, so a getter returns null only after its setter was
	 * given null, and callers can call isEmpty() on a fresh object.
	 */
	public AffairBilling()
	{
		this._priceHt = "";
		this._isFranchise = false;
		this._amountFranchise = "";
		this._isTva = false;
		this._isOnPlace = false;
		this._amountInsured = "";
		this._amountInsurance = "";
		this._amountApplicant = "";
		this._paiementFranchiseDate = "";
		this._electricEstimate = "";
		this._electricConsumption = "";
		this._firstname = "";
		this._lastname = "";
	}

	public String getPriceHt()
	{
		return _priceHt;
	}

	public void setPriceHt(String priceHt)
	{
		this._priceHt = priceHt;
	}

	public boolean isFranchise()
	{
		return _isFranchise;
	}

	/**
	 * The flag and _amountFranchise are independent: after setFranchise(false), getAmountFranchise
	 * still returns whatever amount was set before.
	 */
	public void setFranchise(boolean franchise)
	{
		this._isFranchise = franchise;
	}

	public String getAmountFranchise()
	{
		return _amountFranchise;
	}

	public void setAmountFranchise(String amountFranchise)
	{
		this._amountFranchise = amountFranchise;
	}

	public boolean isTva()
	{
		return _isTva;
	}

	public void setTva(boolean tva)
	{
		this._isTva = tva;
	}

	public boolean isOnPlace()
	{
		return _isOnPlace;
	}

	public void setOnPlace(boolean onPlace)
	{
		this._isOnPlace = onPlace;
	}

	public String getAmountInsured()
	{
		return _amountInsured;
	}

	public void setAmountInsured(String amountInsured)
	{
		this._amountInsured = amountInsured;
	}

	public String getAmountInsurance()
	{
		return _amountInsurance;
	}

	public void setAmountInsurance(String amountInsurance)
	{
		this._amountInsurance = amountInsurance;
	}

	public String getAmountApplicant()
	{
		return _amountApplicant;
	}

	public void setAmountApplicant(String amountApplicant)
	{
		this._amountApplicant = amountApplicant;
	}

	public String getPaiementFranchiseDate()
	{
		return _paiementFranchiseDate;
	}

	public void setPaiementFranchiseDate(String paiementFranchiseDate)
	{
		this._paiementFranchiseDate = paiementFranchiseDate;
	}

	public String getElectricEstimate()
	{
		return _electricEstimate;
	}

	public void setElectricEstimate(String electricEstimate)
	{
		this._electricEstimate = electricEstimate;
	}

	public String getElectricConsumption()
	{
		return _electricConsumption;
	}

	public void setElectricConsumption(String electricConsumption)
	{
		this._electricConsumption = electricConsumption;
	}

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
}
