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

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.UtilDAOImpl;

import java.sql.SQLException;

/**
 * A Fragment representing a list of Families.
 * 
 */
public class FamiliesExpandableListFragment extends Fragment {

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
	
	public interface CicleSelectedListener {
        /**
         * Callback for when an item has been selected.
         */
        public void onCicleSelected(Cicle cicle);
    }
	
	/**
	 * Public key shared with other classes. It is not used inside this class.
	 */
	public static final String MODULES_KEY = "MODULES";
	/**
     * Programacion que se ejecuta al hacer click
     */
	private CicleSelectedListener mCicleSelectedInterface = sTempCallbacks;
	
	/**
	 * Shared no-op listener, restored on detach.
	 */
	private static CicleSelectedListener sTempCallbacks = new CicleSelectedListener() {
		@Override
		public void onCicleSelected(Cicle cicleEntity) {
		}
	};
	
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

	private int mActivatedPosition = ExpandableListView.INVALID_POSITION;
	
	ExpandableListAdapter mAdapter;
	ExpandableListView mExpandablelistView;
	
	ActionBarActivity mContext;
	
	public FamiliesExpandableListFragment() {
    }
	
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
		
		mContext = (ActionBarActivity) activity;
		
		if(activity instanceof CicleSelectedListener) {
			mCicleSelectedInterface = (CicleSelectedListener)activity;
		} 
		else {
			// The cast on the previous line already fails for a host that is not an
			// ActionBarActivity.
			throw new IllegalStateException(mContext.getString(R.string.illegal_exception));	
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		UtilDAOImpl dao = new UtilDAOImpl(getActivity());
		
		try {
			// Children use simple_expandable_list_item_2, but only text1 is bound from "ITEM1", so
			// text2 stays empty. On SQLException mAdapter stays null.
			mAdapter = new SimpleExpandableListAdapter(
				getActivity(), 
				dao.lookupFamilias(),
				android.R.layout.simple_expandable_list_item_1, 
				new String[] {"GROUP"},
				new int[] {android.R.id.text1},
				dao.lookupCiclos(),
				android.R.layout.simple_expandable_list_item_2,
				new String[] {"ITEM1"},
				new int[] {android.R.id.text1})
				{
					@Override
					public View getGroupView(int groupPosition, boolean isExpanded,
			                View convertView,
			                ViewGroup parent) {
			            
						// Only the group text size changes, to 20sp, against 16sp for children.
						View itemRenderer = super.getGroupView(groupPosition, isExpanded, convertView,parent);
						// Change the group TextView size
			            ((TextView) itemRenderer.findViewById(android.R.id.text1)).setTextSize(20);			                        	
			            return itemRenderer;                   
			        }
					
					@Override
			        public View getChildView(int groupPosition, int childPosition,
			                boolean isLastChild, View convertView, ViewGroup parent) {
			            View itemRenderer = super.getChildView(groupPosition, childPosition,
			                    isLastChild, convertView, parent);

			            // Set the text size 16sp for each child entry
			            TextView tv1 = ((TextView) itemRenderer
			                    .findViewById(android.R.id.text1));
			            tv1.setTextSize(16);
			            // These padding values are pixels, not dp.
			            tv1.setPadding(0, 10, 0, 0);                    
			            
			            return itemRenderer;
			        }
				};
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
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
		
		// Inflating with a null parent drops the container's layout params, so the root view's
		// layout_ attributes are ignored.
		return inflater.inflate(R.layout.fragment_families_expandable_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// This runs before mExpandablelistView is assigned. onSaveInstanceState does store a
		// position here, so a restore would call setItemChecked on a null view.
		if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState
                    .getInt(STATE_ACTIVATED_POSITION));
        }
				
		mExpandablelistView = (ExpandableListView) view.findViewById(R.id.familiesExpandableListView);
		mExpandablelistView.setAdapter(mAdapter);
		mExpandablelistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		//Usaremos callbacks para gestionar la logica de selección de ciclos.
		//El interface fragment se lo pasare al activity que se ejecuta con 
		//el fragmento y ejecuto los callbacks implementados en el activity.
		mExpandablelistView.setOnChildClickListener(new OnChildClickListener() {
				
			@Override
			public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				
				view.setSelected(true);
				
				String familia = parent.getExpandableListAdapter().getGroup(groupPosition).toString();
				String ciclo = parent.getExpandableListAdapter().getChild(groupPosition, childPosition).toString();               
				// Extracts the name from map text such as "{GROUP=x}". The extraction is the same
				// for the group and the child.
				familia = familia.substring(familia.indexOf('=')+1,familia.indexOf('}'));
                ciclo = ciclo.substring(ciclo.lastIndexOf('=')+1,ciclo.indexOf('}'));
	                
				onCicleClick(familia,ciclo);
				return true;
			}
        });
		
		mExpandablelistView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id) {
				
				// The id from an ExpandableListView long click is a packed position, so its type
				// tells child from group.
				int itemType = ExpandableListView.getPackedPositionType(id);
				boolean returnValue = false;
				
				// Only children are handled. Group long presses return false, so the list keeps
				// its default behaviour.
				if(itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				
					int groupPosition = ExpandableListView.getPackedPositionGroup(id);		        
			        int childPosition = ExpandableListView.getPackedPositionChild(id);
			        String familia = ((ExpandableListView)adapterView).getExpandableListAdapter().getGroup(groupPosition).toString();
			        String ciclo = ((ExpandableListView)adapterView).getExpandableListAdapter().getChild(groupPosition, childPosition).toString();

					familia = familia.substring(familia.indexOf('=')+1,familia.indexOf('}'));
					ciclo = ciclo.substring(ciclo.lastIndexOf('=')+1,ciclo.indexOf('}'));

					onCicleLongClick(familia,ciclo);
					returnValue = true;
				}
				
				return returnValue;
			}
		});
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The no-op callback is restored instead of null, so late clicks are ignored rather than
		// crashing.
		mCicleSelectedInterface = sTempCallbacks;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Only a real selection is saved. INVALID_POSITION means nothing is written.
		if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serializa  y persiste el elemento seleccionado.
        	outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
	}
	
    /**
     * Cuando un ciclo es seleccionado se notifica al activity para mostrar sus módulos.
     */    
    public void onCicleClick(String familia,String ciclo) {
    	
		// A failed lookup is only logged, and the listener then receives null.
		Cicle cicleEntity = null;
		UtilDAOImpl dao = new UtilDAOImpl(getActivity());
		try {
			cicleEntity = dao.lookupCicleByName(ciclo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	//To pass the cicle info to next activity or fragment 
		//using the callbacks mechanism to the next one.
    	mCicleSelectedInterface.onCicleSelected(cicleEntity);
    }
    
    /**
     * Se muestra información del ciclo en una fragment diálog.
     */
    private void onCicleLongClick(String familia,String nomCicle) {
    	
    	UtilDAOImpl dao = new UtilDAOImpl(getActivity());
		try {
			
			CicleDialogFragment myCicleDialogFragment = 
					CicleDialogFragment.newInstance(dao.lookupCicleByName(nomCicle));	
			
			// mContext is the host set in onAttach. Showing the dialog needs an attached fragment.
			myCicleDialogFragment.show(mContext.getSupportFragmentManager(), "Cicle info");
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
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
			mExpandablelistView.setItemChecked(mActivatedPosition, false);
		} else {
			mExpandablelistView.setItemChecked(position, true);
		}

		mActivatedPosition = position;
	}
	
}
