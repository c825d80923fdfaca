package BelleNo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for string manipulation.
 * 
 */
public class CncStringUtil {

    /**
     * Group 1 captures the name between "${" and the first "}", so a variable name can never
     * contain "}".
     */
    private static final String VARIABLE_REGEX = "\\$\\{([^}]+)\\}";
    private static final Pattern VARIABLE_PATTERN = Pattern.compile(VARIABLE_REGEX);

    /**
     * Upper-cases only the first character and keeps the rest as given, e.g. "item" becomes
     * "Item". Throws on null or empty input.
     */
    public static String capitalize( String string ){
        if( string == null || string.length() < 1 ){
            throw new IllegalArgumentException( "Cannot capitalize empty String: " + string );
        }
        
        if( string.length() == 1 ){
            return String.valueOf( Character.toUpperCase( string.charAt( 0 ) ) );
        } else {
            return Character.toUpperCase( string.charAt( 0 ) ) + string.substring( 1 );
        }
    }
    
    /**
     * Format a string containing variables with values from a HashMap. The variable names are compared and
     * replaced without parsing.
     * 
     * <table border='1'>
     * <tr><td><i>String</i></td><td><b>ouput</b></td></tr>
     *   
     * <tr><td>"some Text"</td><td>"some Text"</td></tr>
     * <tr><td>"Text: ${someText}"</td><td>"Text: Hallo Welt!"</td></tr>
     * <tr><td>"${year} / ${month}"</td><td>"2006 / 6"</td></tr>
     * </table> 
     * 
     * @param template The template, containing the variables to replaces.
     * @param templateEnvironment The HashMap containing the mapping variableName -> replacementString.
     * @return The fully interpreted String.
     */
    public static String formatString( String template, Map /* <String, String> */ templateEnvironment  ){
        try {
            Matcher matcher = VARIABLE_PATTERN.matcher( template );
            StringBuffer result = new StringBuffer();
            
            // The matcher walks the unchanged template and appends each value in place of the
            // placeholder it found, so text inside a value is never taken for a placeholder.
            while( matcher.find() ){
                String name = matcher.group( 1 );
                Object value = templateEnvironment.get( name );
                if( value == null ){
                    // A name with no value is an error rather than being left in place. The catch
                    // below rethrows it with the template text.
                    throw new IllegalStateException( "Context has no value for " + name );
                }
                String s = String.valueOf( value );
                // quoteReplacement keeps "$" and "\" in the value as literal text, so a value of
                // "$5" comes out as "$5".
                matcher.appendReplacement( result, Matcher.quoteReplacement( s ) );
            }
            matcher.appendTail( result );
            return result.toString();
        } catch (Exception ex) {
            throw new RuntimeException("Error while processing string: " + template, ex);
        }
    }
    
    public static String formatResource( String resourceURI, Map templateContext ){
        try {
            return formatString( getResourceContents( resourceURI ), templateContext );
        } catch (Exception ex) {
            throw new RuntimeException("Error while processing template: " + resourceURI, ex);
        }
    }
    
    public static String getResourceContents( String resourceURI ){
        try {
            // A missing resource gives a null stream, which the conversion rejects. That error is
            // rethrown here with the URI.
            InputStream is = CncStringUtil.class.getResourceAsStream( resourceURI );
            return convertStreamToString(is);
        } catch (Exception ex) {
            throw new RuntimeException("Error while locating template: " + resourceURI, ex);
        }
    }
    
    private static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            /* output value */
            Writer writer = new StringWriter();
            /* temporal buffer */
            char[] buffer = new char[1024];
            // The finally block closes the stream even when decoding or reading fails. Input is
            // decoded as UTF-8.
            try {
                /* creation of a Reader */
                Reader reader = new BufferedReader( new InputStreamReader(is, "UTF-8") );
                /* temp length for read */
                int n;
                
                /* read and write into output buffer */
                while ((n = reader.read(buffer)) != -1) {
                    // Only the n characters just read are written, because the last chunk can be
                    // shorter than the 1024-character buffer.
                    writer.write(buffer, 0, n);
                }
            } finally {
                /* close the InputStream */
                is.close();
            }
            
            /* return the result */
            return writer.toString();
        } else {
            throw new RuntimeException("InputStream is null");
        }
    }

}
