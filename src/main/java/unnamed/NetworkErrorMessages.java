/*
 * Maps a numeric network error code to a user-facing message, using its absolute value so that a
 * negative code and its positive form give the same text. Codes without their own case get a
 * general network hint.
 */
package unnamed;

public class NetworkErrorMessages {
    public static String getErrorMessage(int error) {
        int absError = -1;
        try {
            // For example, both -1002 and 1002 become 1002; Integer.MIN_VALUE stays negative under
            // Math.abs and so falls to the default.
            absError = Math.abs(error);
        } catch (Throwable e) {
        }

        String errorMessage;

        switch (absError) {
            case 1000:
                errorMessage = "";
                break;
            case 1002:
                errorMessage = "";
                break;
            case 1004:
                errorMessage = "";
                break;
            case 1100:
                errorMessage = "";
                break;
            case 1200:
                errorMessage = "";
                break;
            case 2007:
                errorMessage = "";
                break;
            case 1201:
                errorMessage = "";
                break;
            case 1202:
                errorMessage = "";
                break;
            case 1203:
                errorMessage = "";
                break;
            case 3208:
                errorMessage = "";
                break;
            // Any code not listed above, including zero, returns this fixed text.
            default:
                errorMessage = "Please check your networks first.If you have any questions, please contact us.";
                break;
        }

        return errorMessage;

    }
}
