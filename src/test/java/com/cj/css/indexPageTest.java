/*
 * Starts an embedded Tomcat that serves src/main/webapp at the root path on a free port, then
 * fetches the index page twice. Each response must hold exactly two numbered buttons with the
 * expected markup and CSS rules. The server is stopped and destroyed in finally, so it is released
 * even when an assertion fails.
 */
package com.cj.css;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

public class indexPageTest
{
    @Test
    public void pageRendersBothButtonsOnEveryFetch() throws Exception
    {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        // Port 0 lets the system pick a free port, which getLocalPort reads back below.
        tomcat.setPort(0);
        // Calling getConnector creates the default connector, and without it the server would not
        // listen for HTTP.
        tomcat.getConnector();
        tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
        tomcat.start();
        try {
            URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/");
            // page scope numbers the buttons anew on each fetch
            for (int i = 0; i < 2; i++) {
                InputStream in = url.openStream();
                // The \A delimiter makes the whole stream one token.
                String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
                assertTrue(html.contains("<div class=\"cssbtn1\"><a href=\"help.jsp\" target=\"_blank\" title=\"Help page\">Help</a></div>"));
                assertTrue(html.contains("<div class=\"cssbtn2\"><a href=\"null\">Plain</a></div>"));
                // Navy must come before 120px inside the same rule body.
                assertTrue(Pattern.compile("\\.cssbtn2 a \\{color:navy;[^}]*width:120px;\\}").matcher(html).find());
                // A third class would mean the numbering carried over from the first fetch.
                assertFalse(html.contains("cssbtn3"));
                assertTrue(html.contains(".cssbtn2 a:hover {background-color:#a9a9a9;border-style:solid;border-width:2px;border-color:#696969 #dcdcdc #dcdcdc #696969}"));
            }
        } finally {
            tomcat.stop();
            tomcat.destroy();
        }
    }
}
