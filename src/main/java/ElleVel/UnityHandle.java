/*
 * Keeps a single static handler, replaced by each registration, and forwards CallBack to it. Calls
 * made while no handler is registered are silently dropped.
 */
package ElleVel;

public class UnityHandle
{
    private static IUnityMethodHandler unityHandler = null;
    public static void  regUnityHandler(IUnityMethodHandler _unityHandler)
    {
        unityHandler = _unityHandler;
    }

    public static void CallBack(Unity_AndroidActivity.CallBackType type, boolean isSuccess,String msg)
    {
        if(unityHandler!=null)
        {
            unityHandler.CallbackEvent(type,isSuccess,msg);
        }
    }
}
