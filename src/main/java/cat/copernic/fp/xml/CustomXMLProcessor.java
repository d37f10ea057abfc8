/*
 * Parses an app-description XML string with an XmlPullParser and builds an AboutApp from it. The
 * loop walks the parser events once, remembering the last opened element name. Text events are
 * stored into the field that matches that name, and the app element's attributes supply the name
 * and version. Any value not found stays null.
 */
package cat.copernic.fp.xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CustomXMLProcessor {

    private static final String APP = "app";
    private static final String NONE = "none";
    private static final String AUTHOR = "author";
    private static final String PARTNER = "partner";
    private static final String EMAIL = "email";
    private static final String DATE = "date";
    private static final String TEACHER = "teacher";

    /*
        Example:
        <app name="app_name" version="version_name">
            <author>author_name</author>
            <partner>partner_name</partner>
            <email>email_address</email>
            <teacher>teacher_name</teacher>
            <date>dd/MM/yyyy</date>
        </app>
    */

    public static AboutApp parse(String xml){

        String appName = null;
        String appVersion = null;
        String author = null;
        String teacher = null;
        String partner = null;
        String email = null;
        String date = null;

        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            // Holds the name of the most recently opened element and resets to NONE after any
            // closing tag, so whitespace between sibling elements is ignored.
            String tagActive = NONE;

            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        tagActive = xpp.getName();
                        if(tagActive.equals(APP) && xpp.getAttributeCount()!=-1){
                            // Attributes are read by position, not by name: the first becomes the
                            // name and the second the version, so the example gives "app_name" and
                            // "version_name".
                            appName = xpp.getAttributeValue(0);
                            appVersion = xpp.getAttributeValue(1);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagActive = NONE;
                        break;
                    case XmlPullParser.TEXT:
                        if(tagActive.equals(AUTHOR)){
                            // If an element repeats, its later text overwrites the earlier value.
                            author = xpp.getText();
                        }else if(tagActive.equals(PARTNER)){
                            partner = xpp.getText();
                        }else if(tagActive.equals(EMAIL)){
                            email = xpp.getText();
                        }else if(tagActive.equals(DATE)){
                            date = xpp.getText();
                        }else if(tagActive.equals(TEACHER)){
                            teacher = xpp.getText();
                        }
                        break;
                }

                eventType = xpp.next();
            }
        }catch(Exception ex){
            // A parse error ends the loop; values read before it are kept and the rest stay null.
            ex.printStackTrace();
        }

        // Arguments follow the constructor's order, which differs from the order of the elements
        // in the XML.
        return new AboutApp(appName,appVersion,author,teacher,partner,email,date);
    }
}
