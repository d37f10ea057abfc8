package cat.copernic.fp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cat.copernic.fp.model.Poblacio;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * A Fragment representing a list of expandable comarques
 * */
public class ComarquesExpandableListFragment extends Fragment {
	
    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
	public interface PoblacioSelectedListener {
        /**
         * Callback for when an item has been selected.
         */
        public void onPoblacioSelected(Poblacio poblacio);
    }

    /**
     * Bundle key for the checked list position. This class only reads it back in onViewCreated and
     * never writes it.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    private static final String TAG = "cat.copernic.fp";
    
    private PoblacioSelectedListener mPoblacioSelectedListener;
	private int mActivatedPosition = ExpandableListView.INVALID_POSITION;
	
	ExpandableListAdapter mAdapter;
	ExpandableListView mExpandablelistView;
	
	//¡¡ IMPORTANTE !!
	//En Android cualquier control de tipo lista implementa el interface adapter para llenar sus valores.
	//Una clase adapter en realidad lo que tiene es un array de valores que son 
	//accesados por cada control de las lista por un nombre 
	//e indice definidos. Se usan para extraer dichos valores cuando se llenan las listas. 
	//Cuando los valores a rellenar son solo uno por cada item de la lista se usan los tipo 
	//SimpleAdapter,ListAdapter,... que son mas sencillos. 
	//En nuestro caso al tener jerarquias de estructuras que se tienen que mostrar en una misma lista 
	//de tipo expandible se usan adapters tipo SimpleExpandableListAdapter.
	ActionBarActivity mContext;

	public ComarquesExpandableListFragment() {
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		
		// The cast runs before the listener check, so a host that is not an ActionBarActivity
		// fails with ClassCastException rather than the IllegalStateException below.
		mContext = (ActionBarActivity) activity;
		
		// The host must implement PoblacioSelectedListener. Any other host is rejected here, so
		// the click callback never sees a null listener while attached.
		if(activity instanceof PoblacioSelectedListener) {
			mPoblacioSelectedListener = (PoblacioSelectedListener)activity;
		} 
		else {
			throw new IllegalStateException(mContext.getString(R.string.illegal_exception));	
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//En el fragment creamos los datos que se mostraran en la lista. Para ello se crea el adapter.			
		UtilDAOImpl dao = new UtilDAOImpl(getActivity());
		
		try {
			// Groups come from lookupComarcas with the "GROUP" key, and children from
			// lookupPoblaciones with the "ITEM1" key. If either lookup throws SQLException,
			// mAdapter stays null and the list is shown empty.
			mAdapter = new SimpleExpandableListAdapter(
					getActivity(), 
				    dao.lookupComarcas(),
					android.R.layout.simple_expandable_list_item_1, 
					new String[] {"GROUP"},
					new int[] {android.R.id.text1},
					dao.lookupPoblaciones(),
					android.R.layout.simple_expandable_list_item_1,
					new String[] {"ITEM1"},
					new int[] {android.R.id.text1})
					{
						@Override
				        public View getChildView(int groupPosition, int childPosition,
				                boolean isLastChild, View convertView, ViewGroup parent) {
				            // Calling super keeps the adapter's view recycling and binding. The
				            // override only restyles the text view it returns.
				            View itemRenderer = super.getChildView(groupPosition, childPosition,
				                    isLastChild, convertView, parent);

				            // Set the text size 16sp for each child entry
				            TextView tv1 = ((TextView) itemRenderer
				                    .findViewById(android.R.id.text1));
				            tv1.setTextSize(16);
				            // A left padding of 40px indents each poblacio under its comarca.
				            // These values are pixels, not dp.
				            tv1.setPadding(40, 5, 0, 0);
				            
				            return itemRenderer;
				        }
					};
		} catch (SQLException e) {
			// The failure is only logged, so the fragment still creates a view without data.
			e.printStackTrace();
		}	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Orientation is locked by screen size bucket. Large screens go landscape, normal and
		// small go portrait, and any other size (for example xlarge or undefined) falls through to
		// landscape.
		if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) ==
			        Configuration.SCREENLAYOUT_SIZE_LARGE)
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) ==
			        Configuration.SCREENLAYOUT_SIZE_NORMAL)
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else if ((getResources().getConfiguration().screenLayout &
			    Configuration.SCREENLAYOUT_SIZE_MASK) ==
			        Configuration.SCREENLAYOUT_SIZE_SMALL)
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(
                R.layout.fragment_comarques_expandable_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// This restore runs before mExpandablelistView is assigned a few lines below. Any saved
		// position would therefore reach setActivatedPosition while the field is still null.
		if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
		
		mExpandablelistView = (ExpandableListView) view.findViewById(R.id.comarquesExpandableListView);
		mExpandablelistView.setAdapter(mAdapter);		
		// Single choice lets the tapped child stay highlighted.
		mExpandablelistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    
		//Usaremos callbacks para gestionar la logica de selección de poblaciones.
		//El interface fragment se lo pasare al activity que se ejecuta con 
		//el fragmento y ejecuto los callbacks implementados en el activity.
		mExpandablelistView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view,
                    int groupPosition, int childPosition, long id) {
                view.setSelected(true);
                
                // The adapter items are maps, so toString gives text like "{GROUP=Osona}". The
                // text between '=' and '}' is taken as the name. A value containing '}' would be
                // cut at that brace.
                String comarca = parent.getExpandableListAdapter().getGroup(groupPosition).toString();
                String poblacio = parent.getExpandableListAdapter().getChild(groupPosition, childPosition).toString();               
                comarca = comarca.substring(comarca.indexOf('=')+1,comarca.indexOf('}'));
                // lastIndexOf is used for the child but indexOf for the group. A map with several
                // entries would keep only the text after the last '='.
                poblacio = poblacio.substring(poblacio.lastIndexOf('=')+1,poblacio.indexOf('}'));
                
                onPoblacioClick(comarca,poblacio);
                // Returning true marks the click as handled, so the list does no default
                // child-click handling.
                return true;
            }
        });
		
		mExpandablelistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id) {
				// Returning false leaves long presses unhandled in this list.
				return false;
			}
		});
							
	}
	
	/**
	 * The poblacio is looked up by name only, so the comarca is unused. If the lookup fails or
	 * finds nothing, the listener receives null.
	 */
	public void onPoblacioClick(String comarca,String poblacio) {
		Poblacio poblacioEntity = null;
		UtilDAOImpl dao = new UtilDAOImpl(getActivity());
		try {
			poblacioEntity = dao.lookupPoblacioByName(poblacio);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		mPoblacioSelectedListener.onPoblacioSelected(poblacioEntity);
	}
	
	private void onPoblacioLongClick(String poblacion){
	}
	
	@Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach to release the host. A click after detach would hit a
        // null listener.
        mPoblacioSelectedListener = null;
    }
	
	
	/**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     * 
     * @param activateOnItemClick
     *            If true, list items are given the 'activated' state when
     *            touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {        
    	// Fails if called before onViewCreated, because the list view is still null then.
    	mExpandablelistView.setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }
    
	/**
	 * Establece el elemento actual como el seleccionado en la lista.
	 * 
	 * @param position
	 *            If INVALID_POSITION the marked position is cleared.
	 */
	private void setActivatedPosition(int position) {
		if (position == ListView.INVALID_POSITION) {
			// Clearing unchecks the previously stored position, not the argument.
			mExpandablelistView.setItemChecked(mActivatedPosition, false);
		} else {
			mExpandablelistView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}
	
}
