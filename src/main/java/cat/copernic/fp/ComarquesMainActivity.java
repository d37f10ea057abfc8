package cat.copernic.fp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.Menu;
import android.view.MenuItem;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.Poblacio;
import cat.copernic.fp.model.UtilDAOImpl;
import cat.copernic.fp.xml.AboutApp;
import cat.copernic.fp.xml.CustomXMLProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Esta collection es una lista de Comarcas. Cada comarca tiene asociado un listado Poblaciones.
 * La Comarca que se muestra en la parte superior de la lista. Justo debajo se presenta el
 * listado de Poblaciones que pertenecen a dicha Comarca
 * Para mostrar las dos colecciones se usa una vista expandable de lista.
 * */
public class ComarquesMainActivity extends ActionBarActivity  implements
ComarquesExpandableListFragment.PoblacioSelectedListener, CentreFragment.CicleClickListener {
	
	/**
     * Estado del fragmento en modo 2 paneles
     */
	private boolean mTwoPane;
	
	/*El programa ira cambiando entre dos modos de visualizacion: modo 1 panel,
	 cuando se tienen 1 fragmento mostrado en pantalla,
	 y modo 2 paneles cuando son visibles 2 fragmentos.
	 En realidad a nivel de layouts se tienen definidos dos layouts con un contenedor diferente:
	 un contenedor para el layout de 1 panel y otro contenedor para el layout de 2 paneles.
	 El codigo del activity se ejecuta en alguno de los layouts de una forma automatica, 
	 observando lo siguiente:
	 - se busca el Id (contenedor) en el layout del Activity.
	 - si se encuentra significa que estamos en 2 paneles.
	 - si no se encuentra el Id buscado es que estamos en modo 1 panel.
	 
	 Al seleccionar un item de la lista:
	 - (modo 1 panel) se inicia un nuevo activity con el detalle.
	 - (modo 2 paneles) se sustituye el fragmento del contenedor de detalle, 
	 mostrandolo en la parte derecha de la pantalla.*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// setContentView must run before findViewById so the right single-pane or two-pane layout
		// can be detected.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_comarques_main);

		//El listView donde se mostrara la lista de comarques se ubica en el contenedor
		//R.id.comarques_expandable_view_list_fragment a traves de la linea setContentView. 
		//El R.id.centres_detail_container solo existe en el layout de 2 paneles.
		//En el layout de 1 panel findViewById devuelve null y mTwoPane queda en false.
		if(findViewById(R.id.centres_detail_container) != null) {
			//El layout donde nos encontramos tiene el contenedor de id R.id.centres_detail_container
			//y por tanto estamos en el layout de 2 paneles:
			mTwoPane = true;
			// The list fragment is declared in the layout, so it already exists here.
			// setActivateOnItemClick needs its view to be created by this point.
			ComarquesExpandableListFragment fragment = (ComarquesExpandableListFragment) 
		    getSupportFragmentManager().findFragmentById(R.id.comarques_expandable_view_list_fragment);			
		    //En el layout de 2 paneles la lista se pone en modo de seleccion simple		
	    	fragment.setActivateOnItemClick(true);		       
	    	
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// getSupportActionBar returns null if the theme has no action bar, and the next line would
		// then throw.
		ActionBar actionBar = getSupportActionBar();
		//remove all the tabs.
		actionBar.removeAllTabs();		
		
	}
	
	/*El searchable.xml es necesario para lanzar la busqueda de poblaciones desde la barra de búsqueda
    desde cualquier lugar de la aplicación. Se especifica la SearchableActivity a la que se dirige 
    la búsqueda. Se usa el texto hint del search dialog para clasificar el tipo de busqueda.*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.comarques_main, menu);
		
		//Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		// The searchable configuration of this activity drives the SearchView.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		//Solo se deja lanzar la busqueda si la poblacion existe.
		searchView.setOnQueryTextListener(new OnQueryTextListener() {
            // Returning false lets the SearchView keep its default behaviour, such as suggestions.
            public boolean onQueryTextChange(String newText) {
                return false;
            }

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Each submit opens a fresh DAO and checks that the poblacio exists.
				UtilDAOImpl dao = new UtilDAOImpl(getBaseContext());
				try {
					Poblacio poblacio = dao.lookupPoblacioByName(query);
					
					if(poblacio != null){
						// When the poblacio is found, returning false lets the SearchView launch
						// the search intent as normal.
						return false;
					}
				}
				catch (Exception ex) {
				}
				
				//if no poblacio is found.
				return true;				
			}
        });
		
		// Returning true shows the menu.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		AboutApp aboutApp;
		
		// Handle item selection
	    switch (item.getItemId()) {
	        case R.id.action_about:
	        	aboutApp = getAboutApp("about.xml");
	        	AboutDialogFragment myAboutDialogFragment = AboutDialogFragment.newInstance(aboutApp);
	        	myAboutDialogFragment.show(getSupportFragmentManager(), "about");
	            // All branches return false even after handling the item. Superclasses are not
	            // called.
	            return false;
	        case R.id.action_help:
				Intent intent = new Intent(this, HelpActivity.class);
				startActivity(intent);
	            return false;
	        default:
	            return false;
	    }
	}

	@Override
    public void onOptionsMenuClosed(Menu menu) {
        // The override only calls super and adds no behaviour.
        super.onOptionsMenuClosed(menu);                
    }

	@Override
	public void onPoblacioSelected(Poblacio poblacioEntity) {
		//Controlamos en que estado estamos para mostrar en
		//un mismo layout el resultado o en layout diferentes.
		if (mTwoPane) {
	        // En modo 2 paneles se reemplaza el fragment en el contenedor
	        // y se muestra en contenedor derecho. 
			CentresViewPagerFragment fragment = CentresViewPagerFragment
					.newInstance(poblacioEntity);
            // In two-pane mode this is not added to the back stack, so Back does not return to the
            // previous detail. The cicle click below does add it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.centres_detail_container, fragment)
                    .commit();

        } else {
            // En modo 1 panel se inicia CentresActivity
	        Intent detailIntent = new Intent(this, CentresActivity.class);
	        // The "param1" extra key must match what CentresActivity reads. Poblacio must be
	        // Parcelable or Serializable for putExtra to accept it.
	        detailIntent.putExtra("param1", poblacioEntity);
	        startActivity(detailIntent);
        }		
	}
	
	@Override
	public void onCicleClickListener(Cicle cicle) {
		
		if (mTwoPane) {
	        // En modo 2 paneles se reemplaza el fragment en el contenedor
	        // y se muestra en contenedor derecho. 
			ModulesViewPagerFragment fragment = ModulesViewPagerFragment
					.newInstance(cicle);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.centres_detail_container, fragment);
			// The modules view goes on the back stack, so Back returns to the centres detail.
			ft.addToBackStack(null);
			ft.commit();

        } else {
            // En modo 1 panel se inicia ModulesActivity
	        Intent detailIntent = new Intent(this, ModulesActivity.class);
	        // Uses the same "param1" key convention as above, so ModulesActivity must read it
	        // under that name.
	        detailIntent.putExtra("param1", cicle);
	        startActivity(detailIntent);
        }
	
	}
	
	@Override
	protected void onPause() {
		// Search history is wiped each time the activity pauses, through the suggestion
		// provider's own authority and mode.
		super.onPause();
		//Clears the search history.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				AppSuggestionContentProvider.AUTHORITY, AppSuggestionContentProvider.MODE);
		suggestions.clearHistory();
	}
	
	@Override
	public void onBackPressed() {		
		// The override only calls super and adds no behaviour.
		super.onBackPressed();
	}

	@Override
	public void onCicleLongClickListener(Cicle cicle) {
		
		//Se muestra la informacion del ciclo en un popup dialog.
		CicleDialogFragment myCicleDialogFragment = CicleDialogFragment.newInstance(cicle);
		// The "Cicle info" tag identifies the dialog in the fragment manager.
		myCicleDialogFragment.show(getSupportFragmentManager(), "Cicle info");
		
	}
	
	/**
	 * Obtiene el objeto About App leyendo los datos de un xml.
	 * 
	 * @param xmlfile nombre del fichero xml a leer.
	 */
	private AboutApp getAboutApp(String xmlfile) {
		AboutApp about = null;
		
		String xml;
		
		// Se lee el fichero de la carpeta assets y se recupera el contenido.
		try (InputStream in = getAssets().open(xmlfile)) {
		
			// available() is taken as the full file size, and a single read() is assumed to fill
			// the buffer. A short read would leave trailing zero bytes in the string.
			int size = in.available();	
			byte[] buffer = new byte[size];
			in.read(buffer);	
			// The bytes are decoded with the platform default charset.
			xml = new String(buffer);
	
			// Ejecuta el metodo parse de la clase CustomXMLProcessor para cargar los datos leidos y procesarlos.
			about = CustomXMLProcessor.parse(xml);
			
		} catch (IOException e) {
			// On failure null is returned, and AboutDialogFragment.newInstance receives it.
			e.printStackTrace();
		}
	
		return about;
	}
	
}
