package cat.copernic.fp;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.Menu;
import android.view.MenuItem;

import cat.copernic.fp.model.Cicle;
import cat.copernic.fp.model.UtilDAOImpl;
import cat.copernic.fp.xml.AboutApp;
import cat.copernic.fp.xml.CustomXMLProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lista de Familias de Ciclos.
 * Cada familia tiene asignado un listado de Ciclos 
 * que corresponden a cada especialização profesional
 * dentro de la familia.
 * Para mostrar las dos colecciones se usa una vista expandable de lista.
 * */
public class FamiliesMainActivity extends ActionBarActivity implements FamiliesExpandableListFragment.CicleSelectedListener {
	
	/**
	 * Unused here.
	 */
	private static final String TAG = "cat.copernic.fp";
	
	/**
     * Estado del fragmento en modo 2 paneles
     */
	private boolean mTwoPane;
	
	// Constant to save the accepted disclaimer in SharedPreferences
	private static final String PREFS_DISCLAIMER_NAME = "disclaimer";
	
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
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_families_main);

		//El listView donde se mostrara la lista de families se ubica en el contenedor
		//R.id.families_expandable_view_list_fragment a traves de la linea setContentView. 
		//El R.id.modules_detail_container solo existe en el layout de 2 paneles.
		//En el layout de 1 panel findViewById devuelve null y mTwoPane queda en false.
		if(findViewById(R.id.modules_detail_container) != null) {
			//El layout donde nos encontramos tiene el contenedor de id R.id.modules_detail_container
			//y por tanto estamos en el layout de 2 paneles:
			mTwoPane = true;
			// The fragment is declared in the two-pane layout. In that layout this lookup is
			// expected to return non-null.
			FamiliesExpandableListFragment fragment = (FamiliesExpandableListFragment) 
		    getSupportFragmentManager().findFragmentById(R.id.families_expandable_view_list_fragment);			
		    //En el layout de 2 paneles la lista se pone en modo de seleccion simple		
	    	fragment.setActivateOnItemClick(true);		       
	    	
		}
		
		//Application disclaimer.
		doDisclaimer();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		ActionBar actionBar = getSupportActionBar();
		//remove all the tabs.
		actionBar.removeAllTabs();
				
	}
	
	/*El searchable.xml es necesario para lanzar la busqueda de ciclos desde la barra de búsqueda
    desde cualquier lugar de la aplicación. Se especifica la SearchableActivity a la que se dirige 
    la búsqueda. Se usa el texto hint del search dialog para clasificar el tipo de busqueda.*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.families_main, menu);
		
		//Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final MenuItem searchItem = menu.findItem(R.id.action_search);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		//Solo se deja lanzar la busqueda si el ciclo existe.
		searchView.setOnQueryTextListener(new OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                return false;
            }

			@Override
			public boolean onQueryTextSubmit(String query) {
				// A lookup exception counts as not found, so the submit is consumed.
				UtilDAOImpl dao = new UtilDAOImpl(getBaseContext());
				try {
					Cicle cicle = dao.lookupCicleByName(query);
					
					if(cicle != null){
						// Returning false lets the SearchView launch the search for an existing
						// cicle.
						return false;
					}
				}
				catch (Exception ex) {
				}
				
				//if no cicle is found.
				return true;				
			}
        });
				
		return true;
	}

	/**
	 * Invoked when the user clicks on an action bar item.
	 * @param item Menu item selected
	 * @return Boolean action
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle all possible menu actions.
		AboutApp aboutApp;
        // True means the selection was consumed. Only unknown ids fall to false.
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.action_geographic_criteria:
            	Intent intent = new Intent(this, ComarquesMainActivity.class);
				startActivity(intent);
                break;
            case R.id.action_about:
            	aboutApp = getAboutApp("about.xml");	
            	AboutDialogFragment myAboutDialogFragment = AboutDialogFragment.newInstance(aboutApp);
            	myAboutDialogFragment.show(getSupportFragmentManager(), "about");
                break;
            case R.id.action_help:
				Intent intent2 = new Intent(this, HelpActivity.class);
				startActivity(intent2);
                break;               
            case R.id.action_exit:
                finish();
                break;
            default:
                result = false;
                break;
        }
		
        return result;
	}

	@Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);        
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		//Clears the search history.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
				AppSuggestionContentProvider.AUTHORITY, AppSuggestionContentProvider.MODE);
		suggestions.clearHistory();
	}

	@Override
	public void onCicleSelected(Cicle cicleEntity) {
		//Controlamos en que estado estamos para mostrar en
		//un mismo layout el resultado o en layout diferentes.
		if (mTwoPane) {
	        // En modo 2 paneles se reemplaza el fragment en el contenedor
	        // y se muestra en contenedor derecho. 
			ModulesViewPagerFragment fragment = ModulesViewPagerFragment
					.newInstance(cicleEntity);
            // Not added to the back stack, so Back leaves the activity rather than clearing the
            // detail.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.modules_detail_container, fragment).commit();

        } else {
            // En modo 1 panel se inicia ModulesActivity
	        Intent detailIntent = new Intent(this, ModulesActivity.class);
	        // "param1" is the extra key ModulesActivity must read.
	        detailIntent.putExtra("param1", cicleEntity);
	        startActivity(detailIntent);
        }
		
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
	
			// available() is assumed to give the whole asset size, and a single read() is assumed
			// to fill the buffer.
			int size = in.available();	
			byte[] buffer = new byte[size];
			in.read(buffer);	
			xml = new String(buffer);

			// Ejecuta el metodo parse de la clase CustomXMLProcessor para cargar los datos leidos y procesarlos.
			about = CustomXMLProcessor.parse(xml);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return about;
	}
	
	/**
	 * Comprueba el valor guardado en el SharedPreference correspondiente al Disclaimer, 
	 * ya que si ha sido aceptado no lo volvemos a mostrar al usuario 
	 */
	private void doDisclaimer(){
		//Obtenemos shared preferences para disclaimer
		SharedPreferences preferences = getSharedPreferences(PREFS_DISCLAIMER_NAME, Context.MODE_PRIVATE);
		// The flag defaults to true, so the disclaimer shows until doPositiveClick stores false.
		boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
		// After a rotation the fragment manager restores the dialog that is still unanswered.
		if(isFirstRun == true && getSupportFragmentManager().findFragmentByTag("disclaimer") == null) {
			//Se crea el dialog para mostrar el disclaimer y lo mostramos al usuario,
			//si lo acepta se guarda el valor del shared preference como false para no 
			//volver a mostrarlo.
			DisclaimerDialogFragment myDisclaimerDialogFragment = DisclaimerDialogFragment.newInstance("Disclaimer");	
			// The "disclaimer" tag identifies the dialog in the fragment manager.
			myDisclaimerDialogFragment.show(getSupportFragmentManager(), "disclaimer");
		}
	}
	
	/**
	 * Expected to be called by the disclaimer dialog when the user accepts. commit writes
	 * synchronously so the flag is stored before returning.
	 */
	public void doPositiveClick() {
		//Accepted, set preferences
		SharedPreferences sharedPreferences = 
				getSharedPreferences(PREFS_DISCLAIMER_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirstRun", false);
		editor.commit();
	}
	
	/**
	 * Rejection stores true again, so the disclaimer returns on the next launch, and then the
	 * activity closes.
	 */
	public void doNegativeClick() {
		//Rejected, close
		//Set the preferences
		SharedPreferences sharedPreferences = 
				getSharedPreferences(PREFS_DISCLAIMER_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isFirstRun", true);
		editor.commit();
		//Closes the application
		finish();
	}
		
}
