// Stand-in, part of the Branch SDK stand-in (BranchSession): a server request's answer as the SDK's runnables get it.
package app.shop;

public class ResultCallback {

    /** The answer's body, a JSONObject. */
    Object result;
}
