/*
 * Callbacks the SOAP client raises when a request starts, ends, returns a result or fails.
 */
package com.FensaLio.WebServices.VentaPrepagoTitulo;

public interface IFensaLioEvents {
	public void FensaLioFinished(String MethodName, Object Data);
	public void FensaLioFinishedWithException(Exception ex);
	public void FensaLioEndedRequest();
	public void FensaLioStartedRequest();
}
