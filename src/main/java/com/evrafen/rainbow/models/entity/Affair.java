/*
 * Holds one affair's data as a serializable bean. It keeps an id, an affair number and several
 * dates, plus insurance, expert, trustee and assistance names with their references. It also links
 * the affair to its customer, intervention category, address, billing, further information and
 * documents. Every field has a plain getter and setter with no checks, so any value is accepted,
 * null included. The nested State enum gives the affair's status, and Gson's SerializedName ties
 * each constant to the lowercase string used when it is serialized.
 */
package com.evrafen.rainbow.models.entity;

import com.google.gson.annotations.SerializedName;
import com.evrafen.rainbow.models.AffairBilling;
import com.evrafen.rainbow.models.Customer;
import com.evrafen.rainbow.models.Document;
import com.evrafen.rainbow.models.FurtherInformationBase;
import com.evrafen.rainbow.models.InterventionAddress;
import com.evrafen.rainbow.models.InterventionCategory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, the affair can be written whole through Java serialization.
 * Any non-null object it references must be serializable as well, or writing fails with
 * NotSerializableException.
 */
public class Affair implements Serializable
{
    /**
     * Stays 0 until setId is called; nothing in this class assigns ids.
     */
    private int _id;
    private String _affairNumber;
    /**
     * All dates are kept as plain strings. This class does no parsing or format check, so every
     * caller must agree on one format.
     */
    private String _firstContactDate;
    private String _recipientNumber;
    private String _sinisterNumber;
    private String _sinisterDate;
    /**
     * Insurance, expert, trustee and assistance each pair a name with a reference field. The two
     * are set and read on their own, so one can be filled while its partner stays null.
     */
    private String _insurance;
    private String _insuranceReference;
    private String _expert;
    private String _expertReference;
    private String _trustee;
    private String _trusteeReference;
    private String _assistance;
    private String _assistanceReference;
    private String _missionFollowed;
    private InterventionCategory _interventionCategory;
    private Customer _customer;
    /**
     * Null until setState is called; no default status is applied.
     */
    private State _state;
    private String _missionDate;
    private InterventionAddress _interventionAddress;
    private String _homeType;
    private AffairBilling _affairBilling;
    /**
     * Starts false, so a new affair is not flagged until setIsProbe(true) is called.
     */
    private boolean _isProbe = false;
    private FurtherInformationBase _furtherInformation;

    /**
     * Not initialised, so getDocuments returns null until setDocuments supplies a list.
     */
    private ArrayList<Document> _documents;

    /**
     * AFFAIR FILES METHODS
     */

    public int getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    /*
     * AFFAIR INFORMATIONS METHODS
     */

    public String getAffairNumber()
    {
        return _affairNumber;
    }

    public void setAffairNumber(String affairNumber)
    {
        _affairNumber = affairNumber;
    }

    public InterventionCategory getInterventionCategory()
    {
        return _interventionCategory;
    }

    public void setInterventionCategory(InterventionCategory interventionCategory)
    {
        _interventionCategory = interventionCategory;
    }

    public Customer getCustomer()
    {
        return _customer;
    }

    public void setCustomer(Customer customer)
    {
        _customer = customer;
    }

    public State getState()
    {
        return _state;
    }

    public void setState(State state)
    {
        _state = state;
    }

    public void setMissionDate(String date)
    {
        _missionDate = date;
    }

    public String getFirstContactDate()
    {
        return _firstContactDate;
    }

    public void setFirstContactDate(String firstContactDate)
    {
        _firstContactDate = firstContactDate;
    }

    public String getRecipientNumber()
    {
        return _recipientNumber;
    }

    public void setRecipientNumber(String recipientNumber)
    {
        _recipientNumber = recipientNumber;
    }

    public String getMissionDate()
    {
        return _missionDate;
    }

    public String getSinisterNumber()
    {
        return _sinisterNumber;
    }

    public void setSinisterNumber(String sinisterNumber)
    {
        _sinisterNumber = sinisterNumber;
    }

    public String getSinisterDate()
    {
        return _sinisterDate;
    }

    public void setSinisterDate(String sinisterDate)
    {
        _sinisterDate = sinisterDate;
    }

    public String getInsurance()
    {
        return _insurance;
    }

    public void setInsurance(String insurance)
    {
        _insurance = insurance;
    }

    public String getInsuranceReference()
    {
        return _insuranceReference;
    }

    public void setInsuranceReference(String insuranceReference)
    {
        _insuranceReference = insuranceReference;
    }

    public String getExpert()
    {
        return _expert;
    }

    public void setExpert(String expert)
    {
        _expert = expert;
    }

    public String getExpertReference()
    {
        return _expertReference;
    }

    public void setExpertReference(String expertReference)
    {
        _expertReference = expertReference;
    }

    public String getTrustee()
    {
        return _trustee;
    }

    public void setTrustee(String trustee)
    {
        _trustee = trustee;
    }

    public String getTrusteeReference()
    {
        return _trusteeReference;
    }

    public void setTrusteeReference(String trusteeReference)
    {
        _trusteeReference = trusteeReference;
    }

    public String getAssistance()
    {
        return _assistance;
    }

    public void setAssistance(String assistance)
    {
        _assistance = assistance;
    }

    public String getAssistanceReference()
    {
        return _assistanceReference;
    }

    public void setAssistanceReference(String assistanceReference)
    {
        _assistanceReference = assistanceReference;
    }

    public String getMissionFollowed()
    {
        return _missionFollowed;
    }

    public void setMissionFollowed(String missionFollowed)
    {
        _missionFollowed = missionFollowed;
    }

    public boolean isProbe()
    {
        return _isProbe;
    }

    public void setIsProbe(boolean isProbe)
    {
        _isProbe = isProbe;
    }

    public String getHomeType()
    {
        return _homeType;
    }

    public void setHomeType(String homeType)
    {
        _homeType = homeType;
    }

    public InterventionAddress getInterventionAddress()
    {
        return _interventionAddress;
    }

    public void setInterventionAddress(InterventionAddress interventionAddress)
    {
        _interventionAddress = interventionAddress;
    }

    public AffairBilling getAffairBilling()
    {
        return _affairBilling;
    }

    public void setAffairBilling(AffairBilling affairBilling)
    {
        _affairBilling = affairBilling;
    }

    public FurtherInformationBase getFurtherInformation()
    {
        return _furtherInformation;
    }

    public void setFurtherInformation(FurtherInformationBase furtherInformation)
    {
        _furtherInformation = furtherInformation;
    }

    /**
     * AFFAIR DOCUMENTS METHODS
     */

    public ArrayList<Document> getDocuments()
    {
        // Returns the stored list itself, not a copy, so adding or removing documents through it
        // changes this affair.
        return _documents;
    }

    public void setDocuments(ArrayList<Document> documents)
    {
        // Keeps the caller's list by reference, so later changes the caller makes to it show up
        // here too.
        _documents = documents;
    }

    /**
     * Status of an affair. The serialized form of each constant is its SerializedName value, and
     * toString returns the same string. For example, PENDING_QUOTE_RESPONSE becomes
     * pending_quote_response either way.
     */
    public enum State {
        @SerializedName("planned")
        PLANNED("planned"),

        @SerializedName("planned_pending_quotation")
        PLANNED_PENDING_QUOTATION("planned_pending_quotation"),

        @SerializedName("pending_documentation")
        PENDING_DOCUMENTATION("pending_documentation"),

        @SerializedName("quote_to_do")
        QUOTE_TO_DO("quote_to_do"),

        @SerializedName("pending_quote_response")
        PENDING_QUOTE_RESPONSE("pending_quote_response"),

        @SerializedName("pending_appointment")
        PENDING_APPOINTMENT("pending_appointment"),

        /**
         * The constant is named CANCELLED but its wire value is cancel, so any string comparison
         * must use cancel.
         */
        @SerializedName("cancel")
        CANCELLED("cancel"),

        /**
         * BILL and BILLING are two separate states with different wire values, bill and billing;
         * neither is an alias of the other.
         */
        @SerializedName("bill")
        BILL("bill"),

        @SerializedName("billing")
        BILLING("billing"),

        @SerializedName("close")
        CLOSE("close");

        /**
         * Must stay equal to the SerializedName on the same constant, otherwise toString and the
         * serialized form disagree.
         */
        private String _value;

        private State(String value) { _value = value; }

        /**
         * Replaces the default, which would return the constant name such as CLOSE, with the
         * lowercase value such as close.
         */
        @Override
        public String toString() { return _value; }
    }
}
