/*
 * Shows a fixed about page. A hard-coded HTML string is parsed into styled text and placed in the
 * one TextView of the inflated layout. That view then gets clickable links and a custom typeface.
 * All of this happens in onCreateView, and the text view reference is the only state the fragment
 * keeps.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

public class AboutFragment extends Fragment {

    /**
     * Set only in onCreateView. It is null before the view exists, and nothing clears it after the
     * view is destroyed.
     */
    TextView textView;

    /**
     * Persian about text written as HTML, rebuilt for every fragment instance. Html.fromHtml
     * treats the embedded newline characters as ordinary whitespace and collapses them to spaces,
     * so the empty h1 elements are what produce the breaks between sections; removing them would
     * run the paragraphs together. The anchor tags become URL spans, which respond to taps only
     * because of the movement method set below.
     */
    String aboutText = "<body style=\"direction: rtl\">\n" +
            "<center>\n" +
            "<h2>\n" +
            "<b>\n" +
            "بسم الله الرحمن الرحیم\n" +
            "</h2>\n" +
            "</b>\n" +
            "</center>\n" +
            "\n" +
            "\n" +
            "نرم افزار قرآن کریم و عهدین  توسط موسسه فرهنگی هنری نمونه و با توجه به نیاز پژوهشگران عزیز به بررسی و مقایسه متون دینی به طور همزمان و امکان فیش برداری و دسته بندی پیشرفته فیش های تحقیقی، آماده و ارائه شده است.\n" +
            "<h1></h1>\n" +
            "این نرم افزار امکان یادداشت برداری ، حاشیه نویسی ذیل آیات شریف قران و بخش های عهدین و همچنین قدرت جستجوی بالا در متون را برای شما پژوهش گران عزیز فراهم نموده است  و البته در آینده نسخه های جدیدتر آن به همراه ترجمه های متنوع و چند زبانه نیز به لطف خداوند متعال تقدیم خواهد شد.\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "این نرم افزار شامل :\n" +
            "<h1></h1>\n" +
            "قران کریم (متن عربی به همراه ترجمه فارسی .... )\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "عهد عتیق که شامل 39 کتاب در سه بخش است :\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "تورات موسی (شامل 5 کتاب):\n" +
            "<h1></h1>\n" +
            "سفر پیدایش ، سفر خروج ، سفر لاویان،سفر اعداد، سفر تثنیه\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "مکتوبات مورخان (17 کتاب):\n" +
            "<h1></h1>\n" +
            "کتاب یوشع ،کتاب داوران،کتاب روت،کتاب اول سموئیل،کتاب دوم سموئیل،کتاب اول پادشاهان،کتاب دوم پادشاهان، کتاب اول تواریخ،کتاب دوم تواریخ، کتاب عزرا، کتاب نحمیا، کتاب استر، کتاب ایوب،کتاب مزامیر داوود (زبور)،کتاب امثال سلیمان،کتاب جامعه سلیمان، کتاب غزل غزل‌های سلیمان\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "نبوئیم : \n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "نوشته‌های پیامبران قبل از عیسی مسیح (17 کتاب):\n" +
            "<h1></h1>\n" +
            "کتاب اشعیا ،کتاب ارمیا، کتاب مراثی ارمیا، کتاب حزقیال، کتاب دانیال ، کتاب هوشع ،کتاب یوئیل ،کتاب عاموس \n" +
            "<h1></h1>\n" +
            "کتاب عوبدیا ،کتاب یونا،کتاب میکاه،کتاب ناحوم،کتاب حبقوق،کتاب صفنیا، کتاب حجی، کتاب زکریا ،کتاب ملاکی\n" +
            "<h1></h1>\n" +
            "و عهد جدید شامل کتب زیر در 4 بخش :\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "اناجیل 4 گانه :\n" +
            "<h1></h1>\n" +
            "انجیل متی • انجیل مرقس • انجیل لوقا • انجیل یوحنا\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "اعمال :\n" +
            "کتاب اعمال رسولان\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "\n" +
            "رساله ها (نامه ها):\n" +
            "نامه به رومیان.نامه اول به قرنتیان • نامه دوم به قرنتیان.نامه به غلاطیان • نامه به افسسیان.نامه به فیلیپیان • نامه به کولسیان.\n" +
            "نامه اول به تسالونیکیان • نامه دوم به تسالونیکیان.نامه اول به تیموتاوس • نامه دوم به تیموتاوس.نامه به تیتوس • نامه به فیلمون\n" +
            "نامه به عبرانیان • نامه یعقوب.نامه اول پطرس • نامه دوم پطرس.نامه یکم یوحنا • نامه دوم یوحنا • نامه سوم یوحنا. نامه یهودا\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "آخرالزمان : \n" +
            "<h1></h1>\n" +
            "مکاشفه یوحنا\n" +
            "<h1></h1>\n" +
            "پایگاه اینترنتی :\n" +
            "<a href=\"http://institute.example\">institute.example</a>\n" +
            "\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "شماره پیامک: 3000123456\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "آدرس تلگرام:\n" +
            "<h1></h1> \n" +
            "<a href=\"https://telegram.me/institute_channel\">https://telegram.me/institute_channel</a>\n" +
            "<h1></h1>\n" +
            "<a href=\"https://telegram.me/news_institute\">https://telegram.me/news_institute</a>\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "لاین: \n" +
            "<h1></h1>\n" +
            "<a href=\"http://line.me/ti/p/%40example01\">http://line.me/ti/p/%40example01</a>\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "اینستاگرام:\n" +
            "<h1></h1>\n" +
            "<a href=\"https://instagram.com/_u/institute.example\">https://instagram.com/_u/institute.example</a>\n" +
            "<h1></h1>\n" +
            "<a href=\"https://instagram.com/_u/news.institute\">https://instagram.com/_u/news.institute</a>\n" +
            "<h1></h1>\n" +
            "<a href=\"https://instagram.com/_u/example_channel\">https://instagram.com/_u/example_channel</a>\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "آپارات: \n" +
            "<h1></h1>\n" +
            "<a href=\"http://aparat.ir/institute.example\">http://aparat.ir/institute.example</a>\n" +
            "\n" +
            "<h1></h1>\n" +
            "<h1></h1>\n" +
            "شماره روابط عمومی : 55501234-021\n" +
            "<h1></h1>\n" +
            "به امید ظهور مولا و سرورمان حضرت حجت (عج الله تعالی فرجه الشریف) که صد البته نزدیک است ان شاءالله.\n" +
            "\n" +
            "</body>";

    /**
     * Builds everything from scratch on each call, so the HTML is parsed again whenever the
     * fragment's view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would return the container instead of the inflated
        // layout.
        View view = inflater.inflate(R.layout.about_fragment_layout, container, false);

        // The layout must contain aboutTextView as a TextView. If the id were missing, the calls
        // below would throw a NullPointerException.
        textView = (TextView) view.findViewById(R.id.aboutTextView);

        // Parsing turns the markup into spans such as bold, headings and links, so the view shows
        // formatting rather than raw tags.
        textView.setText(Html.fromHtml(aboutText));

        // Without LinkMovementMethod the URL spans are drawn as links but taps do nothing. With
        // it, a tap invokes the span's click handling and opens the link.
        textView.setMovementMethod(new LinkMovementMethod());

        // The typeface is read from a shared static field in Statics, so it has to be loaded
        // before this view is built for the custom font to apply.
        textView.setTypeface(Statics.bNazaninTypeFace);

        return view;
    }
}
