/*
 * Sends one event's parameters and package name to a measurement service when run, then hands the
 * byte result to the callback through the runtime's utilities. If the service is missing or a
 * RemoteException occurs, the failure is logged and the callback gets null.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventDispatchTask implements Runnable{

    public final MeasurementClient service;
    public final EventParams eventData;
    public final String packageName;
    public final ResultCallback4 callback;
    @O20OptimizationData transient public int retries;
    @O20OptimizationData transient public float score;
    @O20OptimizationData transient public long elapsed;


    /**
     * Only stores the references; nothing is sent until run is called.
     */
    public EventDispatchTask(MeasurementClient service, EventParams eventData, String packageName, ResultCallback4 callback){
        this.service=service;
        this.eventData=eventData;
        this.packageName=packageName;
        this.callback=callback;
    }

    @O20OptimizationData
    public int getStatus(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setStatus(int status){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int compareValues(float first, float second){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run(){
        ResultCallback4 callback= this.callback;
        MeasurementClient service= this.service;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        byte[] data=null;
        try{
            // When the service is null, data stays null, so the event is dropped with one log line
            // and no retry.
            IMessageService messageService= MeasurementClient.getService(service);
            if (messageService==null){
                service.runtime.getLog().error().message("Discarding data. Failed to send event to service to bundle");
            } else{
                data=messageService.fetchBytes(this.eventData, this.packageName);
                // This is reached only if fetchBytes returns normally; a RemoteException skips it.
                MeasurementClient.onServiceCalled(service);

            }
        } catch (RemoteException e){
            // Exceptions other than RemoteException are not caught here and propagate once the
            // finally block has run.
            service.runtime.getLog().error().messageWith("Failed to send event to the service to bundle", e);
        } finally {
            // The callback always gets the result, even when sending failed.
            service.runtime.getUtils().sendBytes(callback, data);
        }
    }
}
