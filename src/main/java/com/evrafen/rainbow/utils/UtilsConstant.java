/*
 * Holds constants shared across the app: enums linking machine states, intervention types,
 * weekdays and months to French labels and codes, preference key names, intent extra keys, date
 * patterns, file extensions, request codes and an email pattern. Each enum lookup scans values()
 * in order. On no match the machine-state and intervention lookups return null, while the month
 * lookup returns its input unchanged.
 */
package com.evrafen.rainbow.utils;

import java.util.regex.Pattern;

public class UtilsConstant {

    public enum MachineState {
        /**
         * The first argument is a lowercase code and the second is the French label that the
         * lookup below matches against.
         */
        STOCK("stock", "En stock"), TRUCK("truck", "En camion"), SITE("site", "Sur site"), MAINTENANCE("maintenance", "En maintenance");

        private String name;
        private String frenchName;

        MachineState(final String name, final String frenchName) {
            this.name = name;
            this.frenchName = frenchName;
        }

        public String getName() {
            return name;
        }

        public String getFrenchName() {
            return frenchName;
        }

        /**
         * Matches the French label ignoring case, not the code: "en stock" gives STOCK, "stock"
         * gives null, and null input also gives null because equalsIgnoreCase(null) is false.
         */
        public static MachineState getMachineStateFromString(final String frenchName) {
            for (final MachineState state : MachineState.values()) {
                if (state.getFrenchName().equalsIgnoreCase(frenchName)) {
                    return state;
                }
            }

            return null;
        }
    }

    /**
     * Ids run from 1 to 16 with no gaps or repeats, so each id maps to exactly one constant.
     */
    public enum InterventionType {
        LD_RECHERCHE_FUITE_CANALISATION("LD – Recherche de fuite canalisation", 1),
        LD_RECHERCHE_FUITE_INFILTRATION("LD – Recherche de fuite infiltration", 2),
        LD_RECHERCHE_FUITE_TOITURE_TERRASSE("LD – Recherche de fuite toiture – Terrasse", 3),
        LD_PISCINE("LD – Piscine", 4),
        LD_RESEAU_DE_CHAUFFAGE("LD – Réseau de chauffage", 5),
        WDR_ASSECHEMENT("WDR – Assèchement", 6),
        WDR_ASSAINISSEMENT_DEGATS_DES_EAUX("WDR – Assainissement après dégâts des eaux", 7),
        FDR_DECONTAMINATION_INCENDIE("FDR – Décontamination après incendie", 8),
        TCS_PEINTRE("TCS - Peintre", 9),
        TCS_PETRO_GAZ("TCS – Pétro / Gaz", 10),
        TCS_PHARMA_FOOD("TCS – Pharma / Food", 11),
        TCS_ENERGIE("TCS – Energie", 12),
        TCS_PATRIMOINE_SECTEUR_PUBLIC("TCS – Patrimoine / Secteur public", 13),
        TCS_BATIMENT("TCS – Bâtiment", 14),
        DOC_SECTEUR_PUBLIC("DOC – Secteur Public", 15),
        DOC_BTOB("DOC – B-to-B", 16);

        private String name;
        private int id;

        InterventionType(final String name, final int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        /**
         * For example, 8 returns FDR_DECONTAMINATION_INCENDIE, while 0 or 17 returns null.
         */
        public static InterventionType getInterventionTypeById(final int id) {
            for (final InterventionType type : InterventionType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }

            return null;
        }
    }

    /**
     * Declared Monday first, so ordinal() is 0 for Monday and 6 for Sunday.
     */
    public enum DaysOfWeek {
        MONDAY("Lundi"),
        TUESDAY("Mardi"),
        WEDNESDAY("Mercredi"),
        THURSDAY("Jeudi"),
        FRIDAY("Vendredi"),
        SATURDAY("Samedi"),
        SUNDAY("Dimanche");

        private String day;

        DaysOfWeek(final String day) {
            this.day = day;
        }

        public String getDay() {
            return day;
        }
    }

    /**
     * The second argument is the month number as a zero-padded two-digit string.
     */
    public enum MonthOfYear  {
        JANUARY("Janvier","01"),
        FEBRUARY("Février","02"),
        MARCH("Mars","03"),
        APRIL("Avril","04"),
        MAY("Mai","05"),
        JUNE("Juin","06"),
        JULY("Juillet","07"),
        AUGUST("Août","08"),
        SEPTEMBER("Septembre","09"),
        OCTOBER("Octobre","10"),
        NOVEMBER("Novembre","11"),
        DECEMBER("Décembre","12");

        private String month;
        private String numMonth;

        MonthOfYear(final String month, final String numMonth){
            this.month = month;
            this.numMonth = numMonth;
        }

        /**
         * Uses an exact string match: "03" gives "Mars", but "3" matches nothing and comes back as
         * "3"; null input returns null.
         */
        public static String getMonthNameFromMonthNum(final String number){
            for (final MonthOfYear month : MonthOfYear.values()) {
                if (month.getNumMonth().equals(number)) {
                    return month.getMonth();
                }
            }

            return number;
        }

        public String getMonth() {
            return month;
        }

        public String getNumMonth() {
            return numMonth;
        }
    }

    /**
     * Each name equals its constant's name and serves as a SharedPreferences key in
     * UtilsPreferences.
     */
    public enum preferenceList {
        STAY_CONNECTED("STAY_CONNECTED"),
        USER_INFO("USER_INFO");

        private String name;

        preferenceList(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    public static final String  WORD_INTENT_EXTRA_DOCUMENT_NAME = "DOCUMENT_NAME";
    public static final String  WORD_INTENT_EXTRA_DOCUMENT_URL = "DOCUMENT_URL";
    public static final String  WORD_INTENT_EXTRA_INTERVENTION = "INTERVENTION";
    public static final String  WORD_INTENT_EXTRA_INTERVENTION_ID = "INTERVENTION_ID";
    /**
     * Patterns in SimpleDateFormat syntax: the two-digit day of the month, the ISO year-month-day
     * date, and that date plus a 24-hour time to the second.
     */
    public static String        DATE_FORMAT_DAY_ONLY = "dd";
    public static String        DATE_FORMAT = "yyyy-MM-dd";
    public static String        DATE_FORMAT_COMPLETE = "yyyy-MM-dd HH:mm:ss";
    public static final String  URL_VALDATRA = "http://www.devstudio.example/";
    /**
     * Each includes the leading dot, so it can be appended directly to a base file name.
     */
    public static final String  FILE_TYPE_PDF = ".pdf";
    public static final String  FILE_TYPE_JPG = ".jpg";
    public static final String  FILE_TYPE_PNG = ".png";
    public static final String  FILE_TYPE_JPEG = ".jpeg";

    public static final int     LIMIT_IMAGE = 10;
    public static final int     RESULT_MODIF_PICTURE = 1113;
    /**
     * The three request codes are distinct, so a permission result can be matched to its request.
     */
    public static final int     REQUEST_PERMISSION_READ_WRITE_EXTERNAL_STORAGE = 1;
    public static final int     REQUEST_PERMISSION_GEOLOC = 2;
    public static final int     REQUEST_PERMISSION_SCAN = 3;

    public static final int     PICTURE_WIDTH = 250;
    public static final int     PICTURE_HEIGTH = 250;

    public static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
}
