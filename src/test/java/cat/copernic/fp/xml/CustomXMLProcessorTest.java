/*
 * Checks that CustomXMLProcessor.parse turns an app XML document into an AboutApp. The name and
 * version come from the root element's attributes, and the author, partner, email, teacher and
 * date come from child elements with those tag names.
 */
package cat.copernic.fp.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomXMLProcessorTest {

    @Test
    public void readsNameAndVersionFromTheAttributesAndEachFieldFromItsElement() {
        AboutApp about = CustomXMLProcessor.parse("<app name=\"Nom\" version=\"2.1\">\n"
                + "  <author>Autor</author>\n  <partner>Company</partner>\n  <email>a@b.example</email>\n"
                + "  <teacher>Professor</teacher>\n  <date>01/02/2015</date>\n</app>");

        assertEquals("Nom", about.getAppName());
        assertEquals("2.1", about.getAppVersion());
        assertEquals("Autor", about.getAuthor());
        assertEquals("Company", about.getPartner());
        assertEquals("a@b.example", about.getEmail());
        assertEquals("Professor", about.getTeacher());
        assertEquals("01/02/2015", about.getDate());
    }
}
