package adservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdServiceStubTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private static byte[] read(HttpURLConnection connection) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = connection.getInputStream()) {
      in.transferTo(out);
    }
    return out.toByteArray();
  }

  @Test
  public void servesWholeFileAndRangedPart() throws Exception {
    byte[] data = "0123456789".getBytes("UTF-8");
    Files.write(new File(folder.getRoot(), "app.apk").toPath(), data);
    AdServiceStub stub = new AdServiceStub(0, folder.getRoot());
    try {
      HttpURLConnection whole = (HttpURLConnection) new URL(stub.getBaseUrl() + "/app.apk").openConnection();
      assertEquals(200, whole.getResponseCode());
      assertArrayEquals(data, read(whole));

      HttpURLConnection part = (HttpURLConnection) new URL(stub.getBaseUrl() + "/app.apk").openConnection();
      part.setRequestProperty("Range", "bytes=4-");
      assertEquals(206, part.getResponseCode());
      assertEquals("bytes 4-9/10", part.getHeaderField("Content-Range"));
      assertArrayEquals("456789".getBytes("UTF-8"), read(part));

      HttpURLConnection missing = (HttpURLConnection) new URL(stub.getBaseUrl() + "/none.apk").openConnection();
      assertEquals(404, missing.getResponseCode());
    } finally {
      stub.stop();
    }
  }
}
