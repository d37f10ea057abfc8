/*
 * Shows one training centre's details and its list of cicles. newInstance packs them into Bundle
 * arguments, onCreate reads them back into the m* fields, and onViewCreated binds those fields to
 * the layout. The hosting activity must implement CicleClickListener: onAttach checks this and
 * stores it, and the list's tap and long-press handlers pass the chosen Cicle to it. The icon
 * buttons start dialer, email, browser, map and share intents from the stored centre fields, and
 * the map button also asks UtilDAOImpl for the centre's coordinates.
 */
package cat.copernic.fp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cat.copernic.fp.model.Centre;
import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CentreFragment extends Fragment {
    /**
     * The fragment argument representing the section number.
     */
    public static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Bundle keys shared by newInstance and onCreate; a key that does not match on both sides
     * leaves the matching field null, because Bundle.getString returns null for a missing key.
     */
    private static final String ARG_CENTRE_CODI = "param1";
    private static final String ARG_CENTRE_NOM = "param2";
    private static final String ARG_CENTRE_DIRECCIO = "param3";
    private static final String ARG_CENTRE_CODI_POSTAL = "param4";
    private static final String ARG_CENTRE_TELEFON = "param5";
    private static final String ARG_CENTRE_EMAIL = "param6";
    private static final String ARG_CENTRE_TIPUS_CENTRE = "param7";
    private static final String ARG_CENTRE_WEB = "param8";
    private static final String ARG_ARRAY_CICLES = "param10";
    /**
     * Created in onViewCreated over mCiclesArray; the click handlers index mCiclesArray by list
     * position, so they rely on this adapter showing the array in its own order.
     */
    MyCustomAdapter adapter;
    /**
     * Set in onAttach to the hosting activity and used there only to load the exception message.
     */
    Context mContext;
    /**
     * Fem servir el patró de Programació Observador per comunicar la interfície i els fragments
     */
    CicleClickListener mCicleClickListener;
    /**
     * Filled from the arguments in onCreate and read later by onViewCreated and the button
     * handlers; all stay null if the fragment was created without arguments.
     */
    private String mCodiCentre;
    private String mNomCentre;
    private String mDireccioCentre;
    private String mCodiPostalCentre;
    private String mTelefonCentre;
    private String mEmailCentre;
    private String mTipusCentre;
    private String mWebCentre;
    /**
     * The centre's cicles, unparcelled from the arguments; positions in mCiclesListView index
     * straight into it.
     */
    private ArrayList<Cicle> mCiclesArray;
    private TextView mCodiCentreTextView;
    private TextView mNomCentreTextView;
    private TextView mDireccioCentreTextView;
    private TextView mCodiPostalCentreTextView;
    private TextView mTelefonCentreTextView;
    private TextView mEmailCentreTextView;
    private TextView mTipusCentreTextView;
    private TextView mWebCentreTextView;
    private ListView mCiclesListView;
    ImageView mCallButton;
    ImageView mSendEmailButton;
    ImageView mShowWebButton;
    ImageView mShowMapButton;
    ImageView mSharingButton;

    public CentreFragment() {
    }

    /**
     * Packs the centre's string fields and its cicles into the argument Bundle, so they are
     * restored if the system recreates the fragment. ciclesDesc must be an ArrayList at run time
     * for the cast to succeed, and its Cicle objects are stored as Parcelables.
     */
    public static CentreFragment newInstance(Centre centreEntity, List<Cicle> ciclesDesc) {
        CentreFragment fragment = new CentreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CENTRE_CODI, centreEntity.getCodi());
        args.putString(ARG_CENTRE_NOM, centreEntity.getNom());
        args.putString(ARG_CENTRE_DIRECCIO, centreEntity.getAdress());
        args.putString(ARG_CENTRE_CODI_POSTAL, centreEntity.getCodi_postal());
        args.putString(ARG_CENTRE_TELEFON, centreEntity.getTelefon());
        args.putString(ARG_CENTRE_EMAIL, centreEntity.getEmail());
        args.putString(ARG_CENTRE_TIPUS_CENTRE, centreEntity.getTipus());
        args.putString(ARG_CENTRE_WEB, centreEntity.getWeb());
        // Passem la llista de cicles com un ArrayList de cicles que implementen Parcelable.
        args.putParcelableArrayList(ARG_ARRAY_CICLES, (ArrayList) ciclesDesc);
        fragment.setArguments(args);
        return fragment;
    }

    //Mètodes que formen part del cicle de vida d'un fragment:

    /**
     * Aquest esdeveniment es fa una vegada el fragment s'ha afegit a l'activitat
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

        //Assegurem que l'activitat implementa l'interfície per controlar els esdeveniments
        if (activity instanceof CicleClickListener)
            mCicleClickListener = (CicleClickListener) activity;
        else
            throw new IllegalArgumentException(mContext.getString(R.string.illegal_exception));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null when the fragment was built without newInstance; in that case every
        // field below stays null.
        if (getArguments() != null) {
            mCodiCentre = getArguments().getString(ARG_CENTRE_CODI);
            mNomCentre = getArguments().getString(ARG_CENTRE_NOM);
            mDireccioCentre = getArguments().getString(ARG_CENTRE_DIRECCIO);
            mCodiPostalCentre = getArguments().getString(ARG_CENTRE_CODI_POSTAL);
            mTelefonCentre = getArguments().getString(ARG_CENTRE_TELEFON);
            mEmailCentre = getArguments().getString(ARG_CENTRE_EMAIL);
            mTipusCentre = getArguments().getString(ARG_CENTRE_TIPUS_CENTRE);
            mWebCentre = getArguments().getString(ARG_CENTRE_WEB);
            mCiclesArray = getArguments().getParcelableArrayList(ARG_ARRAY_CICLES);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment as taking part in the options menu; this runs on every resume, after
        // the view already exists.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_centre, container, false);

        /**
         * Segons la mida de pantalla, establirem l'orientació horizontal o vertical.
         */
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // On a large screen device ...
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // Screen size is isolated with SCREENLAYOUT_SIZE_MASK. Normal screens are locked to
            // portrait, like small ones, while large screens and any other size, such as extra
            // large, get landscape.
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // Mobile
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // La que agafi per defecte
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        // The view is returned unbound; onViewCreated runs right after with this same view and
        // fills it.
        return rootView;
    }

    //Configura la UI

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fem les referències als elements de la UI

        mNomCentreTextView = (TextView) view.findViewById(R.id.centre_nom);
        // Only name, address, phone and type get text views; email and web are reached only
        // through the buttons below.
        mNomCentreTextView.setText(mNomCentre);

        mDireccioCentreTextView = (TextView) view.findViewById(R.id.centre_direccion);
        mDireccioCentreTextView.setText(mDireccioCentre);

        mTelefonCentreTextView = (TextView) view.findViewById(R.id.centre_telefon);
        mTelefonCentreTextView.setText(mTelefonCentre);

        mTipusCentreTextView = (TextView) view.findViewById(R.id.centre_tipus);
        mTipusCentreTextView.setText(mTipusCentre);

        mCiclesListView = (ListView) view.findViewById(R.id.ciclesListView);

        /**
         * Creem un adaptador personalitzat (MyCustomAdapter) per poder personalitzar els elements de la llista
         */

        adapter = new MyCustomAdapter(mCiclesArray, view.getContext());
        mCiclesListView.setAdapter(adapter);
        // setListViewHeightBasedOnChildren reads the adapter back from the list, so it must run
        // after setAdapter; it fixes the list's height to the total height of its rows.
        setListViewHeightBasedOnChildren(mCiclesListView);

        // A més, afegim un Listener al adapter perquè un clic a un element
        // ens porti a mostrar el seu detall.
        mCiclesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // position indexes mCiclesArray directly, and the Cicle is handed to the host
                // activity through the listener stored in onAttach.
                mCicleClickListener.onCicleClickListener(mCiclesArray.get(position));
            }
        });

        mCiclesListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
                mCicleClickListener.onCicleLongClickListener(mCiclesArray.get(position));
                // Returning true consumes the long press, so the ordinary click handler above does
                // not also fire for it.
                return true;
            }
        });

        /**
         * Pitjant sobre el telèfon obre el dialer amb el número del centre
         */

        mCallButton = (ImageView) view.findViewById(R.id.callButton);
        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer with the tel: URI; the user still places
                // the call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + mTelefonCentre));
                startActivity(intent);
            }
        });

        /**
         * Pitjant sobre l'email, obre l'aplicació de correu electrònic
         * Per fer-ho funcionar cal agregar a l'intent l'etiqueta MAILTO
         */
        mSendEmailButton = (ImageView) view.findViewById(R.id.emailButton);
        mSendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.fromParts builds a mailto URI from the address, and ACTION_SENDTO with it
                // offers only apps that handle mailto; the subject comes from the extra_subject
                // string.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", mEmailCentre, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.extra_subject));
                // createChooser shows the app picker every time instead of using a remembered
                // default.
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });

        /**
         * Al clicar s'obre la web del centre
         */
        mShowWebButton = (ImageView) view.findViewById(R.id.webButton);
        mShowWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mWebCentre is used as the URI unchanged, so it must carry its own scheme for a
                // browser to handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebCentre));
                startActivity(intent);
            }
        });

        /**
         * Pitjant el icon obre el mapa marcant la ubicació del centre
         */
        mShowMapButton = (ImageView) view.findViewById(R.id.showMapButton);
        mShowMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre is looked up again by name because the arguments hold no coordinates;
                // a new DAO is created on each click, with the activity as context.
                UtilDAOImpl dao = new UtilDAOImpl(getActivity());
                try {
                    Centre centre = dao.lookupCentreByName(mNomCentre);

                    Intent intent = new Intent(getActivity(), CentreMapActivity.class);

                    // CentreMapActivity reads parallel arrays of latitudes, longitudes and titles,
                    // so this one centre is sent as one-element arrays; the coordinates are stored
                    // as strings and parsed here.
                    intent.putExtra(CentreMapActivity.LONGITUDS, new double[]{Double.parseDouble(centre.getLongitud())});
                    intent.putExtra(CentreMapActivity.LATITUDS, new double[]{Double.parseDouble(centre.getLatitud())});
                    intent.putExtra(CentreMapActivity.TITLES, new String[]{mNomCentre});
                    intent.putExtra(CentreMapActivity.SNIPPETS, new String[]{centre.getWeb()});

                    startActivity(intent);
                } catch (SQLException e) {
                    // A database failure is only logged; no map opens and the user gets no
                    // message.
                    e.printStackTrace();
                } catch (NullPointerException | NumberFormatException ne) {
                    // A null centre or coordinate throws NullPointerException and a non-numeric
                    // coordinate throws NumberFormatException; both show a toast instead of the
                    // map.
                    addressNotFound();
                }
            }
        });

        /**
         * Permet compartir la web del centre amb altres aplicacions del dispositiu
         */
        mSharingButton = (ImageView) view.findViewById(R.id.showSocialSharing);
        mSharingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Only the web address is shared, as plain text, through a chooser titled with the
                // send_to string.
                sendIntent.putExtra(Intent.EXTRA_TEXT, mWebCentre);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getText(R.string.send_to)));
            }
        });
    }

    /** Ajusta l'alçada del ListView a la suma de les alçades dels seus elements.
     *
     * Just call mListView.setAdapter before setListViewHeightBasedOnChildren.*/

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Must be called after setAdapter; with no adapter it returns without touching the height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // The list's current width is wrapped in an UNSPECIFIED spec, so each row is measured
        // without width or height limits.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView lets the adapter reuse one view for
            // every measurement instead of inflating one per row.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first view, since later passes can get that same
            // view back from the adapter.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Height is the sum of the row heights, plus one divider between each pair of rows, plus a
        // fixed 40. Example: three rows of 100 px with 2 px dividers give 300 + 2*2 + 40 = 344.
        // With zero rows the divider term is negative, giving 0 - 2 + 40 = 38.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 40;
        listView.setLayoutParams(params);
        // requestLayout makes the new height take effect on the next layout pass.
        listView.requestLayout();
    }

    private void addressNotFound() {
        // Shown when the map button cannot get usable coordinates for the centre.
        Toast.makeText(getActivity(), getText(R.string.address_not_found), Toast.LENGTH_SHORT).show();
    }

    /**
     * Establim un contracte per separar aquest Fragment de l'activitat {@link android.app.Activity}
     * des de la classe Adapter.
     */
    public interface CicleClickListener {
        /**
         * The host activity implements both callbacks: tapping a list row calls
         * onCicleClickListener and a long press calls onCicleLongClickListener, each with that
         * row's Cicle.
         */
        public void onCicleClickListener(Cicle cicle);

        public void onCicleLongClickListener(Cicle cicle);
    }
}
