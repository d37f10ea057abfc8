package cat.copernic.fp;

import android.content.SearchRecentSuggestionsProvider;

public class AppSuggestionContentProvider extends SearchRecentSuggestionsProvider {

    public final static String AUTHORITY = "cat.copernic.fp.AppSuggestionContentProvider";
    /**
     * DATABASE_MODE_QUERIES stores only the query text, so suggestions have one line and no second
     * line.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    public AppSuggestionContentProvider() {
        // The authority must match the one declared for this provider in the manifest, or saved
        // searches go nowhere.
        setupSuggestions(AUTHORITY, MODE); //Passa l'autoritat a la base de dades perquè sàpiga on ha de guardar les cerques que fem
    }
}
