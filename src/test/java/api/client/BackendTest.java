/*
 * Robolectric tests that send real ApiClient requests to the data served through TestBackend. They
 * check the decoded home page, category paging, the next-template pick and the mapping of error
 * replies. Each request blocks inside call, so the assertions run only after the reply is decoded.
 */
package api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.material.HomePager2;
import com.selritra.colorfy.model.material.Template;
import com.selritra.colorfy.TestBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendTest extends TestBackend {
    /**
     * Blocks for the first emitted item. The cast is unchecked, so the TypeToken must match T, or
     * a ClassCastException appears at the caller.
     */
    private static <T> T call(ApiRequest request, TypeToken<T> type) {
        return (T) request.createSingle(type).blockingFirst();
    }

    @Test
    public void homePageAndCategoryPagesComeFromTheBackend() {
        HomePager2 home = call(ApiClient.createCommandRequest("ColorFill.getHomePageV2"), new TypeToken<Data<HomePager2>>() {}).res;
        assertEquals(4, home.tags.size());
        assertEquals(3, home.category.size());

        ApiRequest first = ApiClient.createCommandRequest("ColorFill.getList");
        first.putParam("category", "Animals");
        first.putLongParam("offset", 0);
        first.putLongParam("limit", 2);
        DataList<Template> page = call(first, new TypeToken<Data<DataList<Template>>>() {}).res;
        assertEquals(2, page.datas.size());

        ApiRequest last = ApiClient.createCommandRequest("ColorFill.getList");
        last.putParam("category", "Animals");
        last.putLongParam("offset", 2);
        last.putLongParam("limit", 2);
        // Offset 2 with limit 2 returns one item, so the Animals category holds three templates in
        // this data, and t3 is the last.
        List<Template> rest = call(last, new TypeToken<Data<DataList<Template>>>() {}).res.datas;
        assertEquals(1, rest.size());
        assertEquals("t3", rest.get(0).id);
    }

    @Test
    public void nextTemplateIsNotAmongTheLocalWorks() {
        ApiRequest request = ApiClient.createCommandRequest("ColorFill.getNext");
        request.putParam("id", "t1");
        // The answer must skip both the current id t1 and the listed ids t2 and t3, which leaves
        // t4.
        request.putParam("ids", "t2,t3");
        Template next = call(request, new TypeToken<Data<Template>>() {}).res;
        assertEquals("t4", next.id);
    }

    @Test
    public void aReplyWithErrSetBecomesAnApiExceptionWithTheUserMessage() {
        try {
            call(ApiClient.createCommandRequest("ColorFill.unknown"), new TypeToken<Data<Object>>() {});
            // Reached only when no exception was thrown, and it fails the test.
            fail();
        } catch (ApiException e) {
            assertEquals("Something went wrong", e.getMessage());
            // The raw reply stays attached to the exception.
            assertNotEquals(null, e.resp);
        }
    }
}
