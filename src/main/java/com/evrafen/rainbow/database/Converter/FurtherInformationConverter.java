/*
 * Room type converter that stores further-information objects as JSON and, when reading, picks the
 * concrete subclass from an integer type_further tag inside that JSON. toFurtherInformation hands
 * the text to the one-argument fromJson. That method parses the text only to read the tag, then
 * passes tag and text to the two-argument fromJson, which maps known intervention-type ids to
 * subclasses. Writing serialises the object as it is, so the tag is only found again if the
 * serialised object carries a type_further field. A parse failure in either step yields an empty
 * FurtherInformationBase instead of an exception.
 */
package com.evrafen.rainbow.database.Converter;

import androidx.room.TypeConverter;

import com.evrafen.rainbow.models.FurtherInformationBase;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoAssaichement;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoCanalisation;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoDecontamination;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoInfiltration;
import com.evrafen.rainbow.models.furtherinformation.FurtherInfoToiture;
import com.evrafen.rainbow.utils.UtilsConstant;
import com.evrafen.rainbow.utils.UtilsTools;

import org.json.JSONException;
import org.json.JSONObject;

public class FurtherInformationConverter {

    /**
     * JSON key holding the intervention-type id used to choose the subclass when reading.
     */
    private static final String TYPE_FURTHER = "type_further";

    @TypeConverter
    public static FurtherInformationBase toFurtherInformation(String value) {

        return FurtherInformationConverter.fromJson(value);
    }

    @TypeConverter
    public static String fromFurtherInformation(FurtherInformationBase furtherInformationBase) {

        // Null maps to a null column; otherwise UtilsTools serialises the object together with the
        // fields of whichever subclass it is.
        return furtherInformationBase == null ? null : UtilsTools.toJson(furtherInformationBase);
    }

    /**
     * The tag is read first with org.json because Gson needs the target class before it can
     * deserialise; for example, stored JSON whose type_further equals the WDR_ASSECHEMENT id comes
     * back as FurtherInfoAssaichement.
     */
    public static FurtherInformationBase fromJson(String value) {

        if (value == null) {
            return null;
        }
        FurtherInformationBase furtherInformationModel;
        try {
            JSONObject jsonObject = new JSONObject(value);
            // getInt throws JSONException when the key is missing or not numeric, which sends
            // control to the fallback below.
            int type_further = jsonObject.getInt(TYPE_FURTHER);
            furtherInformationModel = FurtherInformationConverter.fromJson(type_further, value);
        } catch (JSONException e) {
            // Malformed text or a missing tag yields an empty base object, so a non-null column
            // never reads back as null.
            furtherInformationModel = new FurtherInformationBase();
            e.printStackTrace();
        }
        return furtherInformationModel;
    }

    /**
     * Each branch compares the tag with one InterventionType id; an id matching none of the five
     * falls through to a plain FurtherInformationBase.
     */
    public static FurtherInformationBase fromJson(int typeFurther, String value) {

        FurtherInformationBase furtherInformationModel;
        try {
            if (typeFurther == UtilsConstant.InterventionType.FDR_DECONTAMINATION_INCENDIE.getId()) {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInfoDecontamination.class);
            } else if (typeFurther == UtilsConstant.InterventionType.WDR_ASSECHEMENT.getId()) {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInfoAssaichement.class);
            } else if (typeFurther == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_INFILTRATION.getId()) {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInfoInfiltration.class);
            } else if (typeFurther == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_CANALISATION.getId()) {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInfoCanalisation.class);
            } else if (typeFurther == UtilsConstant.InterventionType.LD_RECHERCHE_FUITE_TOITURE_TERRASSE.getId()) {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInfoToiture.class);
            } else {
                furtherInformationModel = UtilsTools.fromJson(value, FurtherInformationBase.class);
            }

        } catch (Exception e) {
            // Any deserialisation failure, not only a JSON syntax error, is swallowed here and
            // replaced by an empty base object.
            furtherInformationModel = new FurtherInformationBase();
            e.printStackTrace();
        }
        return furtherInformationModel;
    }

}
