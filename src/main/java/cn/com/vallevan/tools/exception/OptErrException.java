/*
 * Checked exception with a message and a public numeric code; a static helper maps known codes to
 * fixed texts.
 */
package cn.com.vallevan.tools.exception;

public class OptErrException extends Exception {
  public int err_code = 0;
  public OptErrException(String message, int errCode) {
    super(message);
    this.err_code = errCode;
  }

  /**
   * Codes 5002 to 5006 all give the busy text, and -1 gives the offline text. Any unlisted code,
   * such as 4004, falls to the default "unkown error".
   */
  public static String getMessage(int errCode){
    String msg = "Unown error!";
    switch(errCode){
      case 4003: 
        msg = "Msg is timeout!";
        break;
      case 5001: 
        msg = "An exception occured!";
        break;
      case 5002:
        msg = "The target is busy now!";
      break;
      case 5003:
        msg = "The target is busy now!";
      break;
      case 5004:
        msg = "The target is busy now!";
      break;
      case 5005:
        msg = "The target is busy now!";
      break;
      case 5006:
        msg = "The target is busy now!";
      break;
      case 5007:
        msg = "Sorry,no any reponse!";
      break;
      case -1:
        msg = "The target is no online!";
      break;
      default:
        msg = "unkown error";
    }
    return msg;
  }

}
