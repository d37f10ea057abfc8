package cat.copernic.fp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Activitat que mostrarà el mapa i les ubicacions dels centres
 */
public class CentreMapActivity extends ActionBarActivity {
    static final String LONGITUDS = "longitud";
    static final String LATITUDS = "latitud";
    static final String TITLES = "title";
    static final String SNIPPETS = "snippet";
    final static String TAG = "cat.copernic.fp";
    String mAddress;
    GoogleMap mGoogleMap;
    /**
     * These fields are never set.
     */
    double mLat, mLong;

    /*******
     * METODES DE CICLE DE VIDA DE L'ACTIVITAT
     *******/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre_map);
        setupActionBar();

        /**
         * Assegurem-nos que l'orientació sempre serà portait en dispositius petits.
         */
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // On a large screen device ...
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            // Mobile
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // La que agafi per defecte
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Markers are drawn only when the map exists; without Google Play services the map stays
        // empty.
        if (setUpMapIfNeeded()) {
            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                }
            });

            Intent intent = getIntent();
            // The extras are parallel arrays: entry i of latitudes, longitudes and titles describe
            // the same marker. A missing extra gives null and updateMap throws.
            double[] lat = intent.getDoubleArrayExtra(CentreMapActivity.LATITUDS);
            double[] lng = intent.getDoubleArrayExtra(CentreMapActivity.LONGITUDS);
            String[] title = intent.getStringArrayExtra(CentreMapActivity.TITLES);
            updateMap(lat, lng, title);
        }
    }

    /*******
     * METODES STANDARD
     *******/

    /**
     * Este método verifica i si és necessari instanciem l'objecte que representa el mapa en la interfície d'usuari
     */
    private boolean setUpMapIfNeeded() {
        //verifiquem si l'objecte del mapa existeix, sinò el creem
        if (mGoogleMap == null)
            mGoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        // getMap() can return null while the map is not ready, so callers must check the result.
        return (mGoogleMap != null);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        // Afegim navegació amb forma de fletxa cap amunt
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Este método actualiza el mapa a las coordinadas latitud y longitud con los títulos indicados
     */
    private void updateMap(double[] latitud, double[] longitud, String[] titols) {
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Showing the device location needs a location permission granted, or this call throws.
        mGoogleMap.setMyLocationEnabled(true); //Mostra el punt blau de la posició del dispositiu

        // Latitude length sets the loop count; the longitude and title arrays must be at least as
        // long.
        for (int i = 0; i < latitud.length; i++) {
            final LatLng position = new LatLng(latitud[i], longitud[i]);

            // Apuntem la càmera a les coordenades
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f));

            //Setegem el marcador directament a la localització
            MarkerOptions marker = new MarkerOptions().position(position).title(titols[i]);

            //Afegim el marcador al mapa
            mGoogleMap.addMarker(marker);
        }
    }

    /**
     * Centra el mapa a la darrera posició coneguda del dispositiu
     */
    private void setDefaultPosition() {
        mGoogleMap.setMyLocationEnabled(true);         //Mostra el punt blau de la posició del dispositiu

        //Obtenim l'objecte LocationManager per interactuar amb el proveidor de serveis de localització
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        //retorna el nom del millor proveïdor de localització basat en un criteri determinat
        String provider = locationManager.getBestProvider(criteria, true);
        //retorna una localització coneguda
        Location myLocation = locationManager.getLastKnownLocation(provider);

        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        //Manipulem l'objecte localització per obtenir la longitud i latitud
        final double latitude = myLocation.getLatitude();
        final double longitude = myLocation.getLongitude();
        final LatLng latlng = new LatLng(latitude, longitude);

        // Apuntem la càmera a les coordenades
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
        mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(14));

        //Afegim el marcador al mapa
        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude)).title("you are here");
        mGoogleMap.addMarker(marker);
    }


    /**
     * Agafem la keyHash del telèfon per registrar-la a google maps
     */

    private void getShaKey() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("cat.copernic.fp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" gives SHA-1; its Base64 form is the key hash logged for map key setup.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.v(TAG, "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Aquest mètode reconeix els events (botons del teclat Android) al mòbil de l'usuari.
     * Si el dispositiu està en horitzontal i es prem el botó back, tornem a l'activitat principal
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back in landscape is redirected; in portrait the normal back handling runs.
        if (((getResources().getConfiguration().orientation)== Configuration.ORIENTATION_LANDSCAPE) && (keyCode == KeyEvent.KEYCODE_BACK)) {

            Intent intent = new Intent(this, FamiliesMainActivity.class);
            // CLEAR_TOP drops the activities above an existing FamiliesMainActivity rather than
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        }
        // The super call still runs after finish(), so the back key is also handled the usual way.
        return super.onKeyDown(keyCode, event);
    }
}
