/*
 * Receives callback results, each a type, a success flag and a message.
 */
package ElleVel;

public interface IUnityMethodHandler
{
    public  void CallbackEvent(Unity_AndroidActivity.CallBackType type,boolean isSuccess,String msg);
}
