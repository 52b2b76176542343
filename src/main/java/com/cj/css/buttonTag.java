/*
 * Renders a link styled as a raised grey button on a JSP page. doStartTag reads a counter from
 * page scope, writes a style block whose class name is unique to this use of the tag, opens a div
 * and an anchor, and stores the incremented counter. The tag body is written inside the anchor as
 * its label. doEndTag then closes both elements and resets every attribute to its default. Values
 * placed in style rules pass through cssValue, and values placed in HTML attributes pass through
 * escapeAttr.
 */
package com.cj.css;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
* Custom JSP tag it displays a button.
*/
public class buttonTag extends TagSupport
{
    /**
     * Page-scope key for the number of the next button, shared by every buttonTag on the same
     * page.
     */
    private static final String CSSTAG = "csstag2005";

    private String link = null;
    private String target = null;
    private String title = null;
    /**
     * These defaults are restored by dropData after each use.
     */
    private String width = "80px";
    private String color = "black";
    private String fontFace = "Arial";
    private String fontSize = "20px";

    public String getLink()
    {
        return link;
    }

    public void setLink(String s)
    {
        link = s;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String s)
    {
        title = s;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String s)
    {
        target = s;
    }

    public void setWidth(String w)
    {
        width = w;
    }

    public String getWidth()
    {
        return width;
    }

    public void setColor(String c)
    {
        color = c;
    }

    public String getColor()
    {
        return color;
    }

    public String getFontFace() {
      return fontFace;
    }

    public void setFontFace(String fontFace) {
      this.fontFace = fontFace;
    }

    public String getFontSize() {
      return fontSize;
    }

    public void setFontSize(String fontSize) {
      this.fontSize = fontSize;
    }


    public int doStartTag() throws JspException
    {
        // get current Info
        Integer counter = (Integer) pageContext.getAttribute(CSSTAG, PageContext.PAGE_SCOPE);

        StringBuffer buff = new StringBuffer("");
        String CSS_ID   = "cssbtn";

        // No stored counter means this is the first button on the page, so it gets class cssbtn1.
        if (counter == null) {
            counter = new Integer(1);
        }

        // each button on the page gets its own CSS class
        String cssID = CSS_ID + counter;

        buff.append("<style type=\"text/css\">\n");
        buff.append(".");
        buff.append(cssID);
        buff.append(" {font-weight:bold;");
        buff.append("font-family:");
        // cssValue returns null for a null value, and append then writes the text "null" into the
        // rule.
        buff.append(cssValue(fontFace));
        buff.append(";");
        buff.append("font-size:");
        buff.append(cssValue(fontSize));
        buff.append(";");

        buff.append("text-align:center;margin-bottom:3px;margin-top:3px;}\n");
        buff.append(".");
        buff.append(cssID);
        buff.append(" a {");
        buff.append("color:");
        buff.append(cssValue(color));
        buff.append(";");
        buff.append("text-decoration:none;background-color:#c0c0c0;display:block;padding:4px;");
        buff.append("border-style:solid;border-width:2px;");
        buff.append("border-color:#dcdcdc #696969 #696969 #dcdcdc;");
        buff.append("width:");
        buff.append(cssValue(width));
        buff.append(";}\n");
        buff.append(".");
        buff.append(cssID);
        buff.append(" a:hover {");
        buff.append("background-color:#a9a9a9;border-style:solid;border-width:2px;");
        buff.append("border-color:#696969 #dcdcdc #dcdcdc #696969}\n");
        buff.append("</style>\n");

        buff.append("<div class=\"");
        buff.append(cssID);
        buff.append("\">");

        buff.append("<a href=\"");
        // String.valueOf turns a null link into the text "null", because escapeAttr would throw on
        // null when it calls s.length().
        buff.append(escapeAttr(String.valueOf(link)));
        buff.append("\"");
        // Target and title are written only when they were set.
        if (target != null) {
            buff.append(" target=\"");
            buff.append(escapeAttr(target));
            buff.append("\"");
        }
        if (title != null) {
            buff.append(" title=\"");
            buff.append(escapeAttr(title));
            buff.append("\"");
        }
        buff.append(">");

        // Save current Info
        counter = new Integer(counter.intValue()+1);
        super.pageContext.setAttribute(CSSTAG, counter, PageContext.PAGE_SCOPE);

        // save
        JspWriter out = super.pageContext.getOut();
        try {
            out.print(buff.toString());
        } catch(IOException ex) {
            throw new JspException("CSS tag: could not write data");
        }

        // The body is written between the anchor start tag and the closing tags from doEndTag, so
        // it becomes the visible label.
        return Tag.EVAL_BODY_INCLUDE;
    }


    // Called at the end of the tag
    public int doEndTag() throws JspException
    {
        // this will be output
        JspWriter writer = pageContext.getOut();
        try {
            // These must match the div and anchor opened in doStartTag.
            writer.print("</a></div>");
        } catch(IOException ex) {
            throw new JspException("CSS tag: could not save data");
        }

        // Resetting here keeps values set by this use from carrying over to a reused instance that
        // leaves them unset.
        dropData();
        return Tag.EVAL_PAGE;
    }

    public void release()
    {
        dropData();
    }

    /**
     * Replaces the five characters that can break out of a quoted attribute with entities, e.g.
     * a&b"c becomes a&amp;b&quot;c; all other characters are copied unchanged.
     */
    private static String escapeAttr(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Drops the characters <, >, {, } and ; so a value cannot end its declaration or its rule,
     * e.g. 12px;color:red becomes 12pxcolor:red.
     */
    private static String cssValue(String s)
    {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '<' && c != '>' && c != '{' && c != '}' && c != ';') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void dropData()
    {
        link = null;
        target = null;
        title = null;
        width = "80px";
        color = "black";
        fontFace="Arial";
        fontSize="20px";
    }

}
