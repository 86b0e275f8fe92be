/*
 * Holds one intervention of an affair. It covers assigned technicians, state and type, start and
 * end dates and hours, observations, measures, synthesis answers, quotation and new-passage
 * details, history, documents to sign, and modified and validated flags. Besides plain accessors,
 * a copy constructor carries every field over by reference. updateWithInterventionEntity merges
 * another instance into this one by reflection, treating any value equal to that of a freshly
 * built entity as unset. The nested enums each tie a constant to a lowercase wire string through
 * Gson's SerializedName, and to an Android string resource used as its label.
 */
package com.evrafen.rainbow.models.entity;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.evrafen.rainbow.R;
import com.evrafen.rainbow.interfaces.Translatable;
import com.evrafen.rainbow.models.DocToSign;
import com.evrafen.rainbow.models.InterventionHistory;
import com.evrafen.rainbow.models.Mesure;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class InterventionEntity implements Serializable
{
    private int _id;
    private int _affairId;
    private int _technician1Id;
    private int _technician2Id;
    /**
     * Enum fields such as this one start as null, so the merge treats them as unset and any
     * non-null source value replaces them.
     */
    private InterventionState _state = null;
    private AssechementType _typeAssechement;
    /**
     * Most text fields start as empty strings, while the url starts as null. In the merge an empty
     * source string equals the default, so it never clears a filled one.
     */
    private String _startDate = "";
    private String _startHour = "";
    private String _endDate = "";
    private String _endHour = "";
    private String _peoplePresent = "";
    private String _disorderComment = "";
    /**
     * The only list created up front, so getMeasures returns a non-null list on a new entity. The
     * history and document lists stay null until they are set.
     */
    private ArrayList<Mesure> _measures = new ArrayList<>();
    private String _synthesisConstative = "";
    private String _synthesisFollowed = "";
    /**
     * Booleans default to false, so the merge copies only true. A source holding false never
     * switches a true field here back to false, and that includes the modified and validated
     * flags.
     */
    private boolean _synthesisQuotation;
    private String _quotationComment = "";
    private QuotationType _quotationType = null;
    private boolean _isEmbellishment;
    private String _consumption = "";
    private boolean _isDisassembly;
    private boolean _synthesisNewPassage;
    private PassageType _newPassageType;
    private String _newPassageDate = "";
    private ClientRole _synthesisRole;
    private boolean _synthesisUsage;
    private boolean _synthesisAcheve;
    private boolean _synthesisQuits;
    /**
     * Ints default to 0, so the merge skips a 0 in the source. With 4 here and 0 in the source the
     * value stays 4; with 3 in the source it becomes 3.
     */
    private int _synthesisRate;
    private int _selectedTechnician;
    private ArrayList<InterventionHistory> _history;
    private ArrayList<DocToSign> _docToSign;
    private String _url;
    private boolean _isModified;
    private boolean _isValidated;

    /**
     * Leaves every field at its initializer. updateWithInterventionEntity builds one of these to
     * learn each field's default value.
     */
    public InterventionEntity() {}

    /**
     * Copy constructor; lists are shared with the source, not duplicated.
     *
     * @param other InterventionEntity we want to copy
     */
    protected InterventionEntity(InterventionEntity other)
    {
        // All 35 declared fields are copied one by one, so any new field must be added here by
        // hand. The reflective merge, by contrast, picks up new fields with no change.
        _id = other._id;
        _technician1Id = other._technician1Id;
        _technician2Id = other._technician2Id;
        _state = other._state;
        _typeAssechement = other._typeAssechement;
        _startDate = other._startDate;
        _startHour = other._startHour;
        _endDate = other._endDate;
        _endHour = other._endHour;
        _affairId = other._affairId;
        _peoplePresent = other._peoplePresent;
        _disorderComment = other._disorderComment;
        _measures = other._measures;
        _synthesisConstative = other._synthesisConstative;
        _synthesisFollowed = other._synthesisFollowed;
        _synthesisQuotation = other._synthesisQuotation;
        _quotationComment = other._quotationComment;
        _quotationType = other._quotationType;
        _isEmbellishment = other._isEmbellishment;
        _consumption = other._consumption;
        _isDisassembly = other._isDisassembly;
        _synthesisNewPassage = other._synthesisNewPassage;
        _newPassageType = other._newPassageType;
        _newPassageDate = other._newPassageDate;
        _synthesisRole = other._synthesisRole;
        _synthesisUsage = other._synthesisUsage;
        _synthesisAcheve = other._synthesisAcheve;
        _synthesisQuits = other._synthesisQuits;
        _synthesisRate = other._synthesisRate;
        _selectedTechnician = other._selectedTechnician;
        _history = other._history;
        _docToSign = other._docToSign;
        _url = other._url;
        _isModified = other._isModified;
        _isValidated = other._isValidated;
    }

    /**
     * Copies into this entity each field of the argument that counts as set, meaning non-null and
     * different from a default instance's value. Objects such as lists are assigned by reference,
     * not duplicated. The argument must not be null: reading an instance field from null throws
     * NullPointerException, and this method does not catch it.
     */
    public void updateWithInterventionEntity(InterventionEntity interventionEntity) {
        // getDeclaredFields covers only the fields declared in this class, private ones included;
        // it does not reach the fields inside the nested enums.
        Field[] fields = InterventionEntity.class.getDeclaredFields();
        // A fresh instance supplies each field's default for comparison: 0, false, an empty
        // string, an empty measures list, or null.
        InterventionEntity emptyValues = new InterventionEntity();

        for(Field field : fields) {
            try {
                // Primitive fields come back boxed, so the equals test below compares Integer or
                // Boolean objects by value.
                Object value = field.get(interventionEntity);

                // A field is copied only when three things hold. The value must be non-null, and
                // it must differ from the default; since ArrayList.equals compares contents, an
                // empty list counts as default. For _disorderComment, this entity's own comment
                // must also be null or empty, so a local comment "wet wall" survives a source
                // comment "dry", while an empty local comment takes "dry". The field is matched by
                // its name as a string, so renaming it drops this protection without any error.
                if (value != null && !value.equals(field.get(emptyValues)) && (!field.getName().equals("_disorderComment") || _disorderComment == null || _disorderComment.isEmpty())) {
                    field.set(this, value);
                }
            } catch (IllegalAccessException e) {
                // A failed field is logged and skipped, and the loop carries on with the rest, so
                // a partial merge can result.
                Log.e(InterventionEntity.class.getSimpleName(), "UpdateWithIntervention Illegal field access : " + e.getMessage());
            }
        }
    }

    public int getId()
    {
        return _id;
    }

    public void setId(int id)
    {
        _id = id;
    }

    public int getAffairId()
    {
        return _affairId;
    }

    public void setAffairId(int affairId)
    {
        _affairId = affairId;
    }

    public AssechementType getTypeAssechement()
    {
        return _typeAssechement;
    }

    public void setTypeAssechement(AssechementType typeAssechement)
    {
        _typeAssechement = typeAssechement;
    }

    public int getTechnician1Id()
    {
        return _technician1Id;
    }

    public void setTechnician1Id(int technician1Id)
    {
        _technician1Id = technician1Id;
    }

    public int getTechnician2Id()
    {
        return _technician2Id;
    }

    public void setTechnician2Id(int technician2Id)
    {
        _technician2Id = technician2Id;
    }

    public String getStartHour()
    {
        return _startHour;
    }

    public void setStartHour(String startHour)
    {
        _startHour = startHour;
    }

    public String getEndHour()
    {
        return _endHour;
    }

    public void setEndHour(String endHour)
    {
        _endHour = endHour;
    }

    public InterventionState getState()
    {
        return _state;
    }

    public void setState(InterventionState state)
    {
        _state = state;
    }

    public String getStartDate()
    {
        return _startDate;
    }

    public void setStartDate(String startDate)
    {
        _startDate = startDate;
    }

    public String getEndDate()
    {
        return _endDate;
    }

    public void setEndDate(String endDate)
    {
        _endDate = endDate;
    }

    public String getPeoplePresent()
    {
        return _peoplePresent;
    }

    public void setPeoplePresent(String peoplePresent)
    {
        _peoplePresent = peoplePresent;
    }

    public String getDisorderComment()
    {
        return _disorderComment;
    }

    public void setDisorderComment(String disorderComment)
    {
        _disorderComment = disorderComment;
    }

    public String getUrl()
    {
        return _url;
    }

    public void setUrl(String url)
    {
        _url = url;
    }

    /**
     * Null on a new entity, since no initializer creates this list.
     */
    public ArrayList<InterventionHistory> getHistory()
    {
        return _history;
    }

    public ArrayList<DocToSign> getDocToSign()
    {
        return _docToSign;
    }

    public void setDocToSign(ArrayList<DocToSign> docToSign)
    {
        _docToSign = docToSign;
    }

    public String getSynthesisConstative()
    {
        return _synthesisConstative;
    }

    public void setSynthesisConstative(String synthesisConstative)
    {
        _synthesisConstative = synthesisConstative;
    }

    public String getSynthesisFollowed()
    {
        return _synthesisFollowed;
    }

    public void setSynthesisFollowed(String synthesisFollowed)
    {
        _synthesisFollowed = synthesisFollowed;
    }

    public boolean isSynthesisQuotation()
    {
        return _synthesisQuotation;
    }

    public void setSynthesisQuotation(boolean synthesisQuotation)
    {
        _synthesisQuotation = synthesisQuotation;
    }

    public String getQuotationComment()
    {
        return _quotationComment;
    }

    public void setQuotationComment(String quotationComment)
    {
        _quotationComment = quotationComment;
    }

    public QuotationType getQuotationType()
    {
        return _quotationType;
    }

    public void setQuotationType(QuotationType quotationType)
    {
        _quotationType = quotationType;
    }

    public boolean isEmbellishment()
    {
        return _isEmbellishment;
    }

    public void setIsEmbellishment(boolean isEmbellishment)
    {
        _isEmbellishment = isEmbellishment;
    }

    public String getConsumption()
    {
        return _consumption;
    }

    public void setConsumption(String consumption)
    {
        _consumption = consumption;
    }

    public boolean isDisassembly()
    {
        return _isDisassembly;
    }

    public void setIsDisassembly(boolean isDisassembly)
    {
        _isDisassembly = isDisassembly;
    }

    public boolean isSynthesisNewPassage()
    {
        return _synthesisNewPassage;
    }

    public void setSynthesisNewPassage(boolean synthesisNewPassage)
    {
        _synthesisNewPassage = synthesisNewPassage;
    }

    public PassageType getNewPassageType() { return _newPassageType; }

    public void setNewPassageType(PassageType newPassageType) { _newPassageType = newPassageType; }

    public String getNewPassageDate()
    {
        return _newPassageDate;
    }

    public void setNewPassageDate(String newPassageDate)
    {
        _newPassageDate = newPassageDate;
    }

    public ClientRole getSynthesisRole()
    {
        return _synthesisRole;
    }

    public void setSynthesisRole(ClientRole synthesisRole)
    {
        _synthesisRole = synthesisRole;
    }

    public boolean isSynthesisUsage()
    {
        return _synthesisUsage;
    }

    public void setSynthesisUsage(boolean synthesisUsage)
    {
        _synthesisUsage = synthesisUsage;
    }

    public boolean isSynthesisAcheve()
    {
        return _synthesisAcheve;
    }

    public void setSynthesisAcheve(boolean synthesisAcheve)
    {
        _synthesisAcheve = synthesisAcheve;
    }

    public boolean isSynthesisQuits()
    {
        return _synthesisQuits;
    }

    public void setSynthesisQuits(boolean synthesisQuits)
    {
        _synthesisQuits = synthesisQuits;
    }

    public int getSynthesisRate()
    {
        return _synthesisRate;
    }

    public void setSynthesisRate(int synthesisRate) { _synthesisRate = synthesisRate; }

    public int getSelectedTechnician()
    {
        return _selectedTechnician;
    }

    public void setSelectedTechnician(int selectedTechnician)
    {
        _selectedTechnician = selectedTechnician;
    }

    public void setHistory(ArrayList<InterventionHistory> history)
    {
        _history = history;
    }

    /**
     * Returns the list itself. Changes made through it reach every entity that shares the list
     * after a copy construction or merge.
     */
    public ArrayList<Mesure> getMeasures()
    {
        return _measures;
    }

    public void setMeasures(ArrayList<Mesure> measures)
    {
        _measures = measures;
    }

    public boolean isModified()
    {
        return _isModified;
    }

    public void setIsModified(boolean isModified) { _isModified = isModified; }

    public boolean isValidated() { return _isValidated; }

    public void setIsValidated(boolean isValidated) { _isValidated = isValidated; }

    /**
     * Intervention status. Each constant keeps its wire string, which toString also returns, and
     * the resource id of the label shown for it.
     */
    public enum InterventionState implements Translatable
    {
        @SerializedName("planned")
        PLANNED("planned", R.string.planified),

        @SerializedName("completed")
        COMPLETED("completed", R.string.finished),

        /**
         * Named CANCELLED with wire value cancel, the same string the affair State uses for its
         * own cancelled constant.
         */
        @SerializedName("cancel")
        CANCELLED("cancel", R.string.canceled),

        @SerializedName("completed_without_sign")
        COMPLETED_WITHOUT_SIGN("completed_without_sign", R.string.completed_without_sign);

        /**
         * Must match the SerializedName on the same constant so that toString and the serialized
         * output agree.
         */
        private String _value;
        /**
         * An Android string resource id from R, returned by getStringResourceId for display. It is
         * an id to be resolved through the app's resources, not the text itself.
         */
        private int _nameResourceId;

        private InterventionState(String value, int nameResourceId)
        {
            _value = value;
            _nameResourceId = nameResourceId;
        }

        /**
         * Returns the wire string rather than the constant name; for example,
         * COMPLETED_WITHOUT_SIGN gives completed_without_sign.
         */
        @Override
        public String toString()
        {
            return _value;
        }

        @Override
        public int getStringResourceId()
        {
            return _nameResourceId;
        }
    }

    /**
     * Kind of drying work done in the intervention. VISIT and DEMONT use the same wire strings and
     * label resources as the matching PassageType constants, while POSE exists only here.
     */
    public enum AssechementType implements Translatable
    {
        @SerializedName("pose")
        POSE("pose", R.string.pose),

        @SerializedName("visit")
        VISIT("visit", R.string.item_visite),

        @SerializedName("demont")
        DEMONT("demont", R.string.item_demontage);

        private String _value;
        private int _nameResourceId;

        private AssechementType(String value, int nameResourceId)
        {
            _value = value;
            _nameResourceId = nameResourceId;
        }

        @Override
        public String toString()
        {
            return _value;
        }

        @Override
        public int getStringResourceId()
        {
            return _nameResourceId;
        }
    }

    /**
     * Role of the client. The constants have English names but the wire strings are proprietaire,
     * locataire and usufruitier, so any string comparison must use the wire form.
     */
    public enum ClientRole implements Translatable
    {
        @SerializedName("proprietaire")
        OWNER("proprietaire", R.string.proprietary),

        @SerializedName("locataire")
        OCCUPANT("locataire", R.string.occupant),

        @SerializedName("usufruitier")
        USUFRUCTUARY("usufruitier", R.string.usufructuary);

        private String _value;
        private int _nameResourceId;

        private ClientRole(String value, int nameResourceId)
        {
            _value = value;
            _nameResourceId = nameResourceId;
        }

        @Override
        public String toString()
        {
            return _value;
        }

        @Override
        public int getStringResourceId()
        {
            return _nameResourceId;
        }
    }

    /**
     * Type of the new passage, stored in newPassageType. It holds only VISIT and DEMONT, with the
     * same wire strings as in AssechementType.
     */
    public enum PassageType implements Translatable
    {
        @SerializedName("visit")
        VISIT("visit", R.string.item_visite),

        @SerializedName("demont")
        DEMONT("demont", R.string.item_demontage);
        private String _value;
        private int _nameResourceId;

        private PassageType(String value, int nameResourceId)
        {
            _value = value;
            _nameResourceId = nameResourceId;
        }

        @Override
        public String toString()
        {
            return _value;
        }

        @Override
        public int getStringResourceId()
        {
            return _nameResourceId;
        }
    }

    /**
     * Type of quotation, stored in quotationType, with wire strings leak and drying_out.
     */
    public enum QuotationType implements Translatable
    {
        @SerializedName("leak")
        LEAK("leak", R.string.item_rechercheFuite),

        @SerializedName("drying_out")
        DRYING_OUT("drying_out", R.string.item_assechement);
        private String _value;
        private int _nameResourceId;

        private QuotationType(String value, int nameResourceId)
        {
            _value = value;
            _nameResourceId = nameResourceId;
        }

        @Override
        public String toString()
        {
            return _value;
        }

        @Override
        public int getStringResourceId()
        {
            return _nameResourceId;
        }
    }
}
