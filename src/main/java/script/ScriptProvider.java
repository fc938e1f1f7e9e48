package script;

/**
 * The script the browser runs after every finished page.
 */
public class ScriptProvider {

    /**
     * A javascript: URL that reports the address of every <video> and <source> element of the page
     * through the "set" interface of MainActivity (reportVideo(url, title, pageUrl)).
     */
    public static String getScript() {
        return "javascript:(function(){"
                + "var v=document.querySelectorAll('video,source');"
                + "for(var i=0;i<v.length;i++){"
                + "var s=v[i].currentSrc||v[i].src;"
                + "if(s){set.reportVideo(s,document.title,location.href);}"
                + "}})()";
    }
}
