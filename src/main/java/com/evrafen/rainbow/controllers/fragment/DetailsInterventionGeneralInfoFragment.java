/*
 * Fills a read-only detail layout with one Intervention's general, insured, partner (expert,
 * insurance, trustee, assistance), payment, document and history data. newInstance packs the
 * intervention into the argument bundle, and onCreateView inflates the layout, reads the
 * intervention back and then runs initView, which calls each init method in turn. Every init
 * method reads mIntervention and writes into views found through mView, so both must be set first.
 * Empty text values become "" in most fields, while partner names and references use "-" and "NC".
 * The document and history sections are hidden when their lists are null or empty. Tapping a phone
 * field opens a call prompt only when that field shows a number.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.DocumentRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.InterventionHistoryRecyclerViewAdapter;
import com.evrafen.rainbow.models.AffairBilling;
import com.evrafen.rainbow.models.Document;
import com.evrafen.rainbow.models.Intervention;
import com.evrafen.rainbow.models.InterventionHistory;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class DetailsInterventionGeneralInfoFragment extends Fragment{

    /**
     * Bundle key for the position argument; the intervention itself is stored under the literal
     * key "INTERVENTION".
     */
    private static final String POSITION = "POSITION";
    private RecyclerView mRecyclerViewDocument, mRecyclerViewInterventionHistory;
    private RecyclerView.Adapter mAdapterDocument, mAdapterInterventionHistory;
    private RecyclerView.LayoutManager mLayoutManagerDocument, mLayoutManagerInterventionHistory;
    /**
     * Root of the inflated layout; every init method looks up its TextViews through this view.
     */
    private View mView;
    /**
     * Source of every displayed value; set in onCreateView before initView runs.
     */
    private Intervention mIntervention;


    /**
     * The key "INTERVENTION" used here must match the one read in onCreateView, and the
     * intervention travels as a Serializable inside the bundle.
     */
    public static DetailsInterventionGeneralInfoFragment newInstance(Intervention intervention, int position) {
        DetailsInterventionGeneralInfoFragment f = new DetailsInterventionGeneralInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("INTERVENTION", intervention);
        b.putInt(POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.details_general_info_fragment, container, false);

        // Init intervention and current position
        try {
            // When arguments exist, the intervention is cast back from the Serializable stored by
            // newInstance.
            if(getArguments() != null) {
                mIntervention = (Intervention) getArguments().get("INTERVENTION");
            }
            getArguments().getInt(POSITION);
        }catch(Exception e){
            // Any failure while reading the arguments, such as a null bundle reaching getInt or a
            // failed cast, replaces the intervention with a new empty one, so initView still
            // receives an object.
            mIntervention = new Intervention();
        }

        // Must run after both mView and mIntervention are assigned, since every init step uses
        // them.
        initView();
        return mView;
    }

    /**
     * Only delegates to initValue.
     */
    private void initView() {
        initValue();
    }

    /**
     * Text sections are filled first and the two lists last; each list step may hide its own
     * section and return early.
     */
    private void initValue() {
        // Call init methods in order to display infos
        initGeneralInfo();
        initInsuredInfo();
        // The four partner rows share one helper that shows "-" for a missing name and "NC" for a
        // missing reference.
        initNameRef(R.id.txtNameExpert , mIntervention.getAffair().getExpert(), R.id.txtRefExpert, mIntervention.getAffair().getExpertReference());
        initNameRef(R.id.txtNameInsurance , mIntervention.getAffair().getInsurance(), R.id.txtRefInsurance, mIntervention.getAffair().getInsuranceReference());
        initNameRef(R.id.txtNameTrustee, mIntervention.getAffair().getTrustee(), R.id.txtRefTrustee, mIntervention.getAffair().getTrusteeReference());
        initNameRef(R.id.txtNameAssistance, mIntervention.getAffair().getAssistance(), R.id.txtRefAssistance, mIntervention.getAffair().getAssistanceReference());
        initPayment();

        initDocumentRecyclerView();
        initInterventionHistoryRecyclerView();
    }

    /**
     * Fills category, applicant name, company name, applicant mobile and affair number from the
     * intervention's category, customer and affair.
     */
    private void initGeneralInfo(){
        // Category of loss
        ((TextView) mView.findViewById(R.id.txtType)).setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getInterventionCategory().getLabel()) ? "" : mIntervention.getInterventionCategory().getLabel());

        // Permit to display the applicant firstname + last name
        String applicantName = mIntervention.getCustomer().getFirstname();
        // Example: firstname "Marie" and lastname "Dupont" give "Marie Dupont"; an empty firstname
        // gives just "Dupont".
        if(UtilsTools.stringIsNullOrEmpty(applicantName)){// Means applicant firstname is null || empty, display only lastname
            applicantName = mIntervention.getCustomer().getLastname();
        }else{// Concatenated firstname and lastname
            applicantName = applicantName+" "+mIntervention.getCustomer().getLastname();
        }
        // Applicant name
        ((TextView) mView.findViewById(R.id.txtApplicant)).setText(UtilsTools.stringIsNullOrEmpty(applicantName) ? "" : applicantName);

        // Applicant's social reason
        ((TextView) mView.findViewById(R.id.txtSocialReason)).setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getCustomer().getCompanyName()) ? "" : mIntervention.getCustomer().getCompanyName());

        // Applicant's cellphone number
        final TextView txtCustomerCellphoneNumber = mView.findViewById(R.id.txtPhone);
        // The listener reads the TextView's text at click time, so it dials whatever the next line
        // displays; the order of these two steps does not matter.
        txtCustomerCellphoneNumber.setOnClickListener(v -> {
            onPhoneNumberClicked(txtCustomerCellphoneNumber.getText().toString());
        });
        txtCustomerCellphoneNumber.setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getCustomer().getPhonePortable()) ? "" : mIntervention.getCustomer().getPhonePortable());

        // Affair number
        ((TextView) mView.findViewById(R.id.txtAffairNum)).setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getAffairNumber()) ? "" : mIntervention.getAffair().getAffairNumber());
    }

    /**
     * Fills the insured block from the affair's intervention address, plus the home type from the
     * affair itself.
     */
    private void initInsuredInfo() {
        // Permit to display the insured firstname + last name
        String insuredName = mIntervention.getAffair().getInterventionAddress().getInsuredFirstname();
        if(UtilsTools.stringIsNullOrEmpty(insuredName)){// Mean insured firstname is null or empty, display only lastname
            insuredName = mIntervention.getAffair().getInterventionAddress().getInsuredLastname();
        }else{// Concatenated firstname and lastname
            insuredName = insuredName+" "+mIntervention.getAffair().getInterventionAddress().getInsuredLastname();
        }

        // Insured name
        ((TextView) mView.findViewById(R.id.txtNameInsured)).setText(UtilsTools.stringIsNullOrEmpty(insuredName) ? "" : insuredName);

        // Same click-to-call pattern as the applicant phone: the number is read from the displayed
        // text when tapped.
        final TextView txtInsuredCellphoneNumber = mView.findViewById(R.id.txtCellPhoneInsured);
        txtInsuredCellphoneNumber.setOnClickListener(v -> {
            onPhoneNumberClicked(txtInsuredCellphoneNumber.getText().toString());
        });

        // Insured cellphone number
        txtInsuredCellphoneNumber.setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getInterventionAddress().getPhonePortable()) ? "" : mIntervention.getAffair().getInterventionAddress().getPhonePortable());

        // Insured fixed number
        final TextView txtInsuredFixedNumber = mView.findViewById(R.id.txtPhoneInsuredFix);
        txtInsuredFixedNumber.setOnClickListener(v -> {
            onPhoneNumberClicked(txtInsuredFixedNumber.getText().toString());
        });
        txtInsuredFixedNumber.setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getInterventionAddress().getPhoneFix()) ? "" : mIntervention.getAffair().getInterventionAddress().getPhoneFix());

        // Insured address
        String insuredFullAdress = mIntervention.getAffair().getInterventionAddress().getAddress();
        // The address is built in two steps, each adding one part after a newline only if earlier
        // text exists. Example: "12 rue Haute", "Lyon", "69000" give three lines; an empty address
        // gives "Lyon\n69000".
        if(UtilsTools.stringIsNullOrEmpty(insuredFullAdress)){// Address is null or empty, display only city
            insuredFullAdress = mIntervention.getAffair().getInterventionAddress().getCity();
        }else{// Concatenated addres and city
            insuredFullAdress = insuredFullAdress +"\n"+ mIntervention.getAffair().getInterventionAddress().getCity();
        }

        // If both address and city were empty, the postal code alone is shown.
        if(UtilsTools.stringIsNullOrEmpty(insuredFullAdress)){// insuredFullAdress is null or empty,  display only postalCode
            insuredFullAdress = mIntervention.getAffair().getInterventionAddress().getPostalCode();
        }else{
            insuredFullAdress = insuredFullAdress +"\n"+ mIntervention.getAffair().getInterventionAddress().getPostalCode();
        }

        ((TextView) mView.findViewById(R.id.txtAddressInsured)).setText(UtilsTools.stringIsNullOrEmpty(insuredFullAdress) ? "" : insuredFullAdress);

        ((TextView) mView.findViewById(R.id.txtLogementType)).setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getHomeType()) ? "" : mIntervention.getAffair().getHomeType());

        // Contact On Place
        ((TextView) mView.findViewById(R.id.txtContactOnPlace)).setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getInterventionAddress().getContactOnPlace()) ? "" : mIntervention.getAffair().getInterventionAddress().getContactOnPlace());

        final TextView txtPhoneContact = mView.findViewById(R.id.txtPhoneContact);
        txtPhoneContact.setOnClickListener(v -> {
            onPhoneNumberClicked(txtPhoneContact.getText().toString());
        });

        // Phone Contact
        txtPhoneContact.setText(UtilsTools.stringIsNullOrEmpty(mIntervention.getAffair().getInterventionAddress().getContactPhone()) ? "" : mIntervention.getAffair().getInterventionAddress().getContactPhone());

    }

    /*
     = == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == =
     Expert, Insurance, Trustee, Assistance
     = == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == == =
     */

    // Init of names and references
    private void initNameRef(int resIdName, String stringName, int resIdReference, String stringReference) {
        ((TextView) mView.findViewById(resIdName)).setText(UtilsTools.stringIsNullOrEmpty(stringName) ? "-" : stringName);
        ((TextView) mView.findViewById(resIdReference)).setText(UtilsTools.stringIsNullOrEmpty(stringReference) ? "NC" : stringReference);
    }

    /**
     * Franchise, payment-on-place and VAT flags are each rendered by
     * UtilsTools.setBooleanTextViewValue from the affair's billing object.
     */
    private void initPayment() {
        AffairBilling affairBilling = mIntervention.getAffair().getAffairBilling();

        UtilsTools.setBooleanTextViewValue(mView.findViewById(R.id.txtFranchise), affairBilling.isFranchise());

        // A franchise amount "150" is shown as "150 €"; an empty amount shows the R.string.nothing
        // text instead.
        String amountFranchise = affairBilling.getAmountFranchise();
        ((TextView) mView.findViewById(R.id.txtFranchiseAmount)).setText(UtilsTools.stringIsNullOrEmpty(amountFranchise) ? getString(R.string.nothing) : amountFranchise+" €");

        UtilsTools.setBooleanTextViewValue(mView.findViewById(R.id.txtPaymentOnPlace), affairBilling.isOnPlace());

        UtilsTools.setBooleanTextViewValue(mView.findViewById(R.id.txtsubjectToVAT), affairBilling.isTva());

    }

    /**
     * With no documents, the whole llDocumentList container is hidden and the RecyclerView is
     * never configured.
     */
    private void initDocumentRecyclerView() {
        ArrayList<Document> documentList = mIntervention.getAffair().getDocuments();
        // Means that the doc list is empty
        if(documentList == null || documentList.isEmpty()){
            mView.findViewById(R.id.llDocumentList).setVisibility(View.GONE);
            return;
        }

        mRecyclerViewDocument = mView.findViewById(R.id.rvDocument);
        // A vertical LinearLayoutManager built from the hosting activity lays out one document per
        // row.
        mLayoutManagerDocument =  new LinearLayoutManager(getActivity());

        mAdapterDocument = new DocumentRecyclerViewAdapter(documentList, getActivity());


        // The layout manager is attached before the adapter so the list can measure its rows.
        mRecyclerViewDocument.setLayoutManager(mLayoutManagerDocument);

        mRecyclerViewDocument.setAdapter(mAdapterDocument);

    }

    /**
     * Same pattern as the document list: a null or empty history hides llInterventionHistory and
     * returns early.
     */
    private void initInterventionHistoryRecyclerView() {
        ArrayList<InterventionHistory> interventionHistoryList = mIntervention.getInterventionHistoryList();
        // Means that the affair history list is empty
        if(interventionHistoryList == null || interventionHistoryList.isEmpty()){
            mView.findViewById(R.id.llInterventionHistory).setVisibility(View.GONE);
            return;
        }

        mRecyclerViewInterventionHistory = mView.findViewById(R.id.rvInterventionHistory);

        mLayoutManagerInterventionHistory =  new LinearLayoutManager(getActivity());

        // The adapter receives the intervention's history list and the hosting activity.
        mAdapterInterventionHistory = new InterventionHistoryRecyclerViewAdapter(interventionHistoryList, getActivity());

        mRecyclerViewInterventionHistory.setLayoutManager(mLayoutManagerInterventionHistory);

        mRecyclerViewInterventionHistory.setAdapter(mAdapterInterventionHistory);

    }

    /**
     * Null or empty text is ignored, so tapping a blank phone field does nothing; otherwise
     * UtilsTools.promptPhonecall is asked to call the number.
     */
    private void onPhoneNumberClicked(String s) {
        if (null != s && !s.isEmpty()) {
            UtilsTools.promptPhonecall(getContext(), s);
        }
    }

}
