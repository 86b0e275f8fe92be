/*
 * Wraps an InterventionEntity that stores the intervention's own data, and keeps the linked Affair
 * and two Technician objects beside it. Nearly every accessor forwards straight to the entity.
 * setAffair, setTechnician1 and setTechnician2 also write the affair's id, or the technician's id
 * (0 when the technician is null), into the entity, so the stored ids match the held objects. The
 * customer and the category are read through the affair. defaultPresentPeople builds a default
 * list of people present from the technicians' names and the insured's name on the affair's
 * address. setInterventionEntity must run before any forwarding accessor is used.
 */
package com.evrafen.rainbow.models;

import com.evrafen.rainbow.models.entity.Affair;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Technician;

import java.io.Serializable;
import java.util.ArrayList;

public class Intervention implements Serializable
{
	public static final int INTERVENTION_DEBUT = 1;
	public static final int DESORDRE = 2;
	public static final int INTERVENTION_FIN = 3;
	public static final int SYNTHESE = 4;
	public static final int SIGNATURES = 5;

	/**
	 * These fields keep the full objects, while the entity only receives their ids through the
	 * setters below.
	 */
	private Affair _affair;
	private Technician _technician1;
	private Technician _technician2;

	/**
	 * This field is null after the constructor, so setInterventionEntity must run first. Otherwise
	 * every forwarding accessor, setAffair, both technician setters and toString throw
	 * NullPointerException.
	 */
	private InterventionEntity _interventionEntity;

	public Intervention()
	{
	}

	/**
	 * Provide a default value for the people present on intervention screen.
	 * Will return the string containing the names of the technicians, and add also the name of the insured
	 * if the intervention address has one.
	 * @return technicians string and optionnaly insured's name.
	 */
	public String defaultPresentPeople()
	{
		String techniciansString = getTechniciansString();
		// The insured is appended only when both names are non-null. Empty strings pass this
		// check, so a fresh InterventionAddress adds a comma and two spaces. With technicians "T1,
		// T2" and insured names F and L, the result is "T1, T2, F L"; with no technician, "F L".
		if(_affair != null && _affair.getInterventionAddress() != null &&
				_affair.getInterventionAddress().getInsuredFirstname() != null &&
				_affair.getInterventionAddress().getInsuredLastname() != null)
			return (techniciansString.isEmpty() ? "" : techniciansString + ", ") + this._affair.getInterventionAddress().getInsuredFirstname() + " " + this._affair.getInterventionAddress().getInsuredLastname();
		else
			return techniciansString;
	}

	/**
	 * Concatenate the name of the two technician, and return it.
	 * @return String representing the concatenation of technicians name.
	 */
	public String getTechniciansString()
	{
		// Technician 2 is prefixed with ", " only after technician 1. If neither technician is
		// set, it is empty.
		StringBuilder technicians = new StringBuilder();
		if(this._technician1 != null)
		{
			technicians.append(this._technician1.getName());
		}
		// The separator depends on the builder's length, not on whether technician 1 is set.
		// Technician 1 named "" and technician 2 named "B" give "B"; "A" and "B" give "A, B".
		if(this._technician2 != null)
			technicians.append((technicians.length() > 0 ? ", " : "") + this._technician2.getName());

		return technicians.toString();
	}

	public InterventionEntity getInterventionEntity()
	{
		return _interventionEntity;
	}

	public void setInterventionEntity(InterventionEntity interventionEntity)
	{
		this._interventionEntity = interventionEntity;
	}

	public int getId()
	{
		return _interventionEntity.getId();
	}

	public void setId(int id)
	{
		this._interventionEntity.setId(id);
	}

	public Affair getAffair()
	{
		return _affair;
	}

	public void setAffair(Affair affair)
	{
		// The affair's id is written into the entity before _affair is assigned, so a null affair
		// throws before either one changes. On success, the object and the stored id match.
		this._interventionEntity.setAffairId(affair.getId());
		this._affair = affair;
	}

	public InterventionEntity.AssechementType getTypeAssechement()
	{
		return _interventionEntity.getTypeAssechement();
	}

	public void setTypeAssechement(InterventionEntity.AssechementType typeAssechement)
	{
		this._interventionEntity.setTypeAssechement(typeAssechement);
	}

	/**
	 * getCustomer and the category accessors go through the held affair, so setAffair must run
	 * first. setInterventionCategory changes the shared Affair object itself, so any other holder
	 * of that affair sees the new category.
	 */
	public Customer getCustomer()
	{
		return this._affair.getCustomer();
	}

	public InterventionCategory getInterventionCategory()
	{
		return this._affair.getInterventionCategory();
	}

	public void setInterventionCategory(InterventionCategory category)
	{
		this._affair.setInterventionCategory(category);
	}

	public Technician getTechnician1()
	{
		return _technician1;
	}

	public void setTechnician1(Technician technician1)
	{
		// A null technician clears the field and stores 0 as the entity's id. After
		// setTechnician1(null), the entity holds 0 and getTechniciansString leaves technician 1
		// out.
		this._interventionEntity.setTechnician1Id(technician1 != null ? technician1.getId() : 0);
		this._technician1 = technician1;
	}

	public Technician getTechnician2()
	{
		return _technician2;
	}

	public void setTechnician2(Technician technician2)
	{
		// The same rule applies to technician 2: null stores id 0 in the entity and clears the
		// field.
		this._interventionEntity.setTechnician2Id(technician2 != null ? technician2.getId() : 0);
		this._technician2 = technician2;
	}

	/**
	 * Start and end dates and hours are separate Strings passed through unchanged. Nothing here
	 * parses them or checks that the end comes after the start.
	 */
	public String getStartHour()
	{
		return _interventionEntity.getStartHour();
	}

	public void setStartHour(String startHour)
	{
		this._interventionEntity.setStartHour(startHour);
	}

	public String getEndHour()
	{
		return _interventionEntity.getEndHour();
	}

	public void setEndHour(String endHour)
	{
		this._interventionEntity.setEndHour(endHour);
	}

	public InterventionEntity.InterventionState getState()
	{
		return _interventionEntity.getState();
	}

	public void setState(InterventionEntity.InterventionState state)
	{
		this._interventionEntity.setState(state);
	}

	public String getStartDate()
	{
		return _interventionEntity.getStartDate();
	}

	public void setStartDate(String startDate)
	{
		this._interventionEntity.setStartDate(startDate);
	}

	public String getEndDate()
	{
		return _interventionEntity.getEndDate();
	}

	public void setEndDate(String endDate)
	{
		this._interventionEntity.setEndDate(endDate);
	}

	public String getPeoplePresent()
	{
		return _interventionEntity.getPeoplePresent();
	}

	public void setPeoplePresent(String peoplePresent)
	{
		this._interventionEntity.setPeoplePresent(peoplePresent);
	}

	public String getDisorderComment()
	{
		return _interventionEntity.getDisorderComment();
	}

	public void setDisorderComment(String disorderComment)
	{
		this._interventionEntity.setDisorderComment(disorderComment);
	}

	public String getUrl()
	{
		return _interventionEntity.getUrl();
	}

	public void setUrl(String url)
	{
		this._interventionEntity.setUrl(url);
	}

	/**
	 * The synthesis, quotation and passage accessors below forward to the entity with no
	 * cross-checks. For example, setSynthesisQuotation(false) leaves the quotation type and
	 * comment as they were.
	 */
	public String getSynthesisConstative()
	{
		return _interventionEntity.getSynthesisConstative();
	}

	public void setSynthesisConstative(String synthesisConstative)
	{
		this._interventionEntity.setSynthesisConstative(synthesisConstative);
	}

	public String getSynthesisFollowed()
	{
		return _interventionEntity.getSynthesisFollowed();
	}

	public void setSynthesisFollowed(String synthesisFollowed)
	{
		this._interventionEntity.setSynthesisFollowed(synthesisFollowed);
	}

	public boolean isSynthesisQuotation()
	{
		return _interventionEntity.isSynthesisQuotation();
	}

	public void setSynthesisQuotation(boolean synthesisQuotation)
	{
		this._interventionEntity.setSynthesisQuotation(synthesisQuotation);
	}

	public String getQuotationComment()
	{
		return _interventionEntity.getQuotationComment();
	}

	public void setQuotationComment(String quotationComment)
	{
		this._interventionEntity.setQuotationComment(quotationComment);
	}

	public InterventionEntity.QuotationType getQuotationType()
	{
		return _interventionEntity.getQuotationType();
	}

	public void setQuotationType(InterventionEntity.QuotationType quotationType)
	{
		this._interventionEntity.setQuotationType(quotationType);
	}

	public boolean isEmbellishment()
	{
		return _interventionEntity.isEmbellishment();
	}

	public void setEmbellishment(boolean embellishment)
	{
		this._interventionEntity.setIsEmbellishment(embellishment);
	}

	public String getConsumption()
	{
		return _interventionEntity.getConsumption();
	}

	public void setConsumption(String consumption)
	{
		this._interventionEntity.setConsumption(consumption);
	}

	public boolean isDisassembly()
	{
		return _interventionEntity.isDisassembly();
	}

	public void setDisassembly(boolean disassembly)
	{
		this._interventionEntity.setIsDisassembly(disassembly);
	}

	public boolean isSynthesisNewPassage()
	{
		return _interventionEntity.isSynthesisNewPassage();
	}

	public void setSynthesisNewPassage(boolean synthesisNewPassage)
	{
		this._interventionEntity.setSynthesisNewPassage(synthesisNewPassage);
	}

	public InterventionEntity.PassageType getNewPassageType()
	{
		return _interventionEntity.getNewPassageType();
	}

	public void setNewPassageType(InterventionEntity.PassageType newPassageType)
	{
		this._interventionEntity.setNewPassageType(newPassageType);
	}

	public String getNewPassageDate()
	{
		return _interventionEntity.getNewPassageDate();
	}

	public void setNewPassageDate(String newPassageDate)
	{
		this._interventionEntity.setNewPassageDate(newPassageDate);
	}

	public InterventionEntity.ClientRole getSynthesisRole()
	{
		return _interventionEntity.getSynthesisRole();
	}

	public void setSynthesisRole(InterventionEntity.ClientRole synthesisRole)
	{
		this._interventionEntity.setSynthesisRole(synthesisRole);
	}

	public boolean isSynthesisUsage()
	{
		return _interventionEntity.isSynthesisUsage();
	}

	public void setSynthesisUsage(boolean synthesisUsage)
	{
		this._interventionEntity.setSynthesisUsage(synthesisUsage);
	}

	public boolean isSynthesisAcheve()
	{
		return _interventionEntity.isSynthesisAcheve();
	}

	public void setSynthesisAcheve(boolean synthesisAcheve)
	{
		this._interventionEntity.setSynthesisAcheve(synthesisAcheve);
	}

	public boolean isSynthesisQuits()
	{
		return _interventionEntity.isSynthesisQuits();
	}

	public void setSynthesisQuits(boolean synthesisQuits)
	{
		this._interventionEntity.setSynthesisQuits(synthesisQuits);
	}

	/**
	 * The synthesis rate and the selected technician are raw ints, and no range is enforced here.
	 */
	public int getSynthesisRate()
	{
		return _interventionEntity.getSynthesisRate();
	}

	public void setSynthesisRate(int synthesisRate)
	{
		this._interventionEntity.setSynthesisRate(synthesisRate);
	}

	public int getSelectedTechnician()
	{
		return _interventionEntity.getSelectedTechnician();
	}

	public void setSelectedTechnician(int selectedTechnician)
	{
		this._interventionEntity.setSelectedTechnician(selectedTechnician);
	}

	/**
	 * The history, documents to sign and measures lists are passed to and from the entity as is,
	 * and this class adds no copy of its own.
	 */
	public ArrayList<InterventionHistory> getInterventionHistoryList()
	{
		return this._interventionEntity.getHistory();
	}

	public void setHistory(ArrayList<InterventionHistory> history)
	{
		this._interventionEntity.setHistory(history);
	}

	public ArrayList<DocToSign> getDocToSign()
	{
		return _interventionEntity.getDocToSign();
	}

	public void setDocToSign(ArrayList<DocToSign> docToSign)
	{
		this._interventionEntity.setDocToSign(docToSign);
	}

	public ArrayList<Mesure> getMeasures()
	{
		return _interventionEntity.getMeasures();
	}

	public void setMeasures(ArrayList<Mesure> measures)
	{
		this._interventionEntity.setMeasures(measures);
	}

	/**
	 * These flags are only forwarded. No setter in this class sets the modified flag when another
	 * field changes, so callers must set it themselves.
	 */
	public boolean isModified()
	{
		return this._interventionEntity.isModified();
	}

	public void setModified(boolean modified)
	{
		this._interventionEntity.setIsModified(modified);
	}

	public boolean isValidated()
	{
		return this._interventionEntity.isValidated();
	}

	public void setIsValidated(boolean isValidated)
	{
		this._interventionEntity.setIsValidated(isValidated);
	}

	@Override
	public String toString()
	{
		// Reading the id, state, dates, hours and url needs a non-null entity. The technicians and
		// the affair go through StringBuilder.append(Object), which prints "null" when unset and
		// otherwise uses their toString.
		final StringBuilder sb = new StringBuilder("Intervention{");
		sb.append("id=").append(this.getId());
		sb.append(", technician1=").append(_technician1);
		sb.append(", technician2=").append(_technician2);
		sb.append(", state='").append(this.getState()).append('\'');
		sb.append(", start_date='").append(this.getStartDate()).append('\'');
		sb.append(", start_hour='").append(this.getStartHour()).append('\'');
		sb.append(", end_date='").append(this.getEndDate()).append('\'');
		sb.append(", end_hour='").append(this.getEndHour()).append('\'');
		sb.append(", affair=").append(_affair);
		sb.append(", url='").append(this.getUrl()).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
