// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
