package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.EvdeRex.DlYrlOcKE.gamesdk.OrderCallbackAdapter;
import com.EvdeRex.DlYrlOcKE.gamesdk.ResourceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    @Test
    public void orderAdapterImplementsDeliver() throws Exception {
        ResultCallback callback = new OrderCallbackAdapter(new ResourceLoader(), null);
        Method deliver = ResultCallback.class.getMethods()[0];

        Method impl = callback.getClass().getMethod(deliver.getName(), deliver.getParameterTypes());

        assertEquals(OrderCallbackAdapter.class, impl.getDeclaringClass());
        assertTrue(Modifier.isNative(impl.getModifiers()));
    }
}
