/*
 * Unit tests drive a buttonTag against a mocked PageContext whose JspWriter appends each printed
 * string to a shared buffer, so each test reads back the exact markup. The render helper acts like
 * one container use of the tag: it clears the buffer, sets the page context, then calls doStartTag
 * before doEndTag. The tests check that attribute values are escaped and that style values lose
 * their stray characters. They also check that a reused handler falls back to defaults and that a
 * failed write turns into a JspException with a fixed message.
 */
package com.cj.css;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.junit.Test;

public class buttonTagTest
{
    private final PageContext page = mock(PageContext.class);
    private final JspWriter out = mock(JspWriter.class);
    private final StringBuffer written = new StringBuffer();

    public buttonTagTest() throws IOException
    {
        when(page.getOut()).thenReturn(out);
        // Only print(String) calls are captured, and argument 0 is appended as is.
        doAnswer(i -> written.append((String) i.getArgument(0))).when(out).print(anyString());
    }

    // renders one use of the tag as a container does
    private String render(buttonTag tag) throws JspException
    {
        // The buffer is shared, so without this reset a second render would also show the first
        // render's output.
        written.setLength(0);
        tag.setPageContext(page);
        tag.doStartTag();
        tag.doEndTag();
        return written.toString();
    }

    @Test
    public void escapesAttributesAndStripsCss() throws JspException
    {
        buttonTag tag = new buttonTag();
        tag.setLink("a&b<c>\"d'e");
        tag.setTarget("<t>");
        tag.setTitle("\"x\"");
        tag.setWidth("9px}</style>");
        tag.setColor("red;{x}");
        tag.setFontFace("A<b>");
        tag.setFontSize("1;2");
        String html = render(tag);
        assertTrue(html.contains("href=\"a&amp;b&lt;c&gt;&quot;d&#39;e\" target=\"&lt;t&gt;\" title=\"&quot;x&quot;\">"));
        // For example, "9px}</style>" comes out as "9px/style", with braces and angle brackets
        // dropped.
        assertTrue(html.contains("width:9px/style;}"));
        assertTrue(html.contains("color:redx;"));
        // "A<b>" becomes "Ab" and "1;2" becomes "12": the angle brackets and semicolon are
        // removed.
        assertTrue(html.contains(":Ab;font-size:12;"));
    }

    @Test
    public void reusedHandlerFallsBackToDefaults() throws JspException
    {
        buttonTag tag = new buttonTag();
        tag.setLink("x.jsp");
        tag.setTarget("_blank");
        tag.setTitle("t");
        tag.setWidth("5px");
        tag.setColor("red");
        tag.setFontFace("Courier");
        tag.setFontSize("9px");
        render(tag);
        // This second render runs with no setters called, so it shows what the handler keeps after
        // one use.
        String html = render(tag);
        assertTrue(html.contains("font-family:Arial;font-size:20px;"));
        assertTrue(html.contains("color:black;"));
        assertTrue(html.contains("width:80px;"));
        // When no link is set, href holds the literal text null, and no target or title attributes
        // are written.
        assertTrue(html.endsWith("<div class=\"cssbtn1\"><a href=\"null\"></a></div>"));
    }

    @Test
    public void writeFailureGivesJspException() throws IOException
    {
        // This overrides the constructor's stub, so every print throws.
        doThrow(new IOException()).when(out).print(anyString());
        try {
            render(new buttonTag());
            fail();
        } catch (JspException ex) {
            assertEquals("CSS tag: could not write data", ex.getMessage());
        }
    }
}
