/*
 * Converts between on-screen text and numbers or dates in the Brazilian format, writes money
 * amounts out in words, and produces random values for test data. Decimal parsing goes through
 * limpaNumero, which strips the currency and percent signs and turns a comma decimal into a Java
 * decimal. Formatting uses pt-BR symbols, so its output reads back through the same parser. The
 * date formatters map a null date to an empty string and stringParaDate maps blank text to null.
 * The only shared state is the static locale and Random.
 */
package util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Funções de conversão e formatação (preços, porcentagens, datas) usadas pelas telas.
 */
public class Funcoes {

    /**
     * Gives a comma as decimal separator, a dot for grouping and the R$ symbol in the number and
     * currency formats below.
     */
    private static final Locale BR = new Locale("pt", "BR");
    private static final Random RAND = new Random();

    //==================== Preços / números ====================
    public String doubleParaPreco(double valor) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(BR);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        // The pt-BR currency format may put a no-break space after R$; swapping it for a normal
        // space keeps the shown text plain.
        return nf.format(valor).replace('\u00a0', ' ');
    }

    /**
     * Example: "R$ 1.234,56" is cleaned to "1234.56" and parsed as 1234.56; text that is not a
     * number still throws NumberFormatException, and null throws inside limpaNumero.
     */
    public double precoTextoParaDouble(String texto) {
        //campo de valor em branco vale 0 (ex.: Enter no custo com a venda ainda vazia, TelaAdicionarItemCompra)
        return limpaNumero(texto).isEmpty() ? 0 : Double.parseDouble(limpaNumero(texto));
    }

    /**
     * Unlike precoTextoParaDouble, blank text counts as invalid here; any parse exception,
     * including null input, is turned into false.
     */
    public boolean doubleValido(String texto) {
        try {
            if (limpaNumero(texto).isEmpty()) {
                return false;
            }
            double d = precoTextoParaDouble(texto);
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only whole numbers pass, so "10,5" or "10.5" give false, while surrounding spaces and a
     * percent sign are accepted.
     */
    public boolean intValido(String texto) {
        try {
            Integer.parseInt(texto.replace("%", "").trim()); // aceita o "10 %" de intParaPorcentagem
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Going through Double.toString makes 2.675 round to 2.68 instead of 2.67 from its binary
     * value; NaN and infinities are returned as they are because BigDecimal cannot hold them.
     */
    public double round(double valor, int casas) {
        if (Double.isNaN(valor) || Double.isInfinite(valor)) {
            return valor;
        }
        return new BigDecimal(Double.toString(valor)).setScale(casas, RoundingMode.HALF_UP).doubleValue();
    }

    public String doubleParaPorcentagem(double valor) {
        // Always two decimals: 12.5 gives "12,50 %" and 1234 gives "1.234,00 %".
        return formatoDecimal("#,##0.00").format(valor) + " %";
    }

    public String doubleParaPorcentagemTaxa(double valor) {
        // Keeps two to four decimals, so a rate of 2.5 shows "2,50 %" and 2.3456 shows "2,3456 %".
        return formatoDecimal("#,##0.00##").format(valor) + " %";
    }

    public double porcTextoParaDouble(String texto) {
        //campo de taxa/porcentagem em branco vale 0 (as telas de pagamento testam taxa > 0)
        return limpaNumero(texto).isEmpty() ? 0 : Double.parseDouble(limpaNumero(texto));
    }

    public int porcTextoParaInt(String texto) {
        // Math.round rounds half up, so "12,5 %" becomes 13.
        return (int) Math.round(porcTextoParaDouble(texto));
    }

    public String intParaPorcentagem(int valor) {
        return valor + " %";
    }

    public double calculaPrecoComMargem(double custo, double porc) {
        // Example: custo 80 with porc 25 gives 80 + 20 = 100.00.
        return round(custo + (custo * porc / 100.0), 2);
    }

    public double calculaDescPorcentagem(double valor, double taxa) {
        // Example: valor 200 with taxa 10 gives 200 - 20 = 180.00.
        return round(valor - (valor * taxa / 100.0), 2);
    }

    /* "R$ 1.234,56", "12,5 %", "10.50" -> número no formato do Java */
    private String limpaNumero(String texto) {
        // The no-break space is turned into a normal space first so the following space removal
        // also drops it.
        String t = texto.replace("R$", "").replace("%", "").replace('\u00a0', ' ').replace(" ", "").trim();
        // Dots are taken as thousand separators only when a comma is present: "1.234,56" becomes
        // "1234.56", while "10.50" is left as a Java decimal.
        if (t.contains(",")) {
            t = t.replace(".", "").replace(',', '.');
        }
        return t;
    }

    private DecimalFormat formatoDecimal(String padrao) {
        return new DecimalFormat(padrao, new DecimalFormatSymbols(BR));
    }

    //==================== Datas ====================
    public String formataData(Date data) {
        // A new SimpleDateFormat per call, since that class is not thread-safe and must not be
        // shared.
        return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
    }

    public String formataDateHora(Date data) {
        return data == null ? "" : new SimpleDateFormat("HH:mm").format(data);
    }

    public Date converteParaDate(String texto) {
        return stringParaDate("dd/MM/yyyy", texto);
    }

    public Date converteParaDateHora(String texto) {
        return stringParaDate("HH:mm", texto);
    }

    /**
     * Non-lenient parsing rejects impossible days such as 31/02; the length check of 10 also
     * rejects short forms like "1/2/2024" that the parser accepts, and text with extra trailing
     * characters.
     */
    public boolean dataValida(String texto) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setLenient(false);
            sdf.parse(texto.trim());
            return texto.trim().length() == 10;
        } catch (Exception e) {
            return false;
        }
    }

    /** Devolve null se o texto não estiver no formato. */
    public Date stringParaDate(String formato, String texto) {
        // Blank text returns null without trying to parse, so callers get null both for empty and
        // for badly formatted input.
        if (texto == null || texto.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formato);
            sdf.setLenient(false);
            // DateFormat.parse(String) may stop before the end of the text, so trailing characters
            // after a valid date do not cause null here.
            return sdf.parse(texto.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public String formataDataStrFormat(Date data, String formato) {
        return data == null ? "" : new SimpleDateFormat(formato).format(data);
    }

    public String paraFormatoDateTime(Date data) {
        // Fixed 24-hour pattern with seconds; a null date gives an empty string through
        // formataDataStrFormat.
        return formataDataStrFormat(data, "yyyy-MM-dd HH:mm:ss");
    }

    public String formataDataPorExtenso(Date data) {
        // Day without a leading zero and the month name in Portuguese, joined by "de".
        return data == null ? "" : new SimpleDateFormat("d 'de' MMMM 'de' yyyy", BR).format(data);
    }

    //==================== Valor por extenso ====================
    private static final String[] UNIDADES = {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove",
        "dez", "onze", "doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
    /**
     * Indices 0 and 1 are empty because numbers below 20 come from UNIDADES.
     */
    private static final String[] DEZENAS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
    /**
     * Index 1 is "cento" for 101 to 199; exactly 100 is handled in ateMil as "cem".
     */
    private static final String[] CENTENAS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
        "setecentos", "oitocentos", "novecentos"};

    /**
     * The sign is dropped by Math.abs. Example: 1.5 gives 150 cents, so 1 real and 50 centavos,
     * read "um real e cinquenta centavos"; zero gives "zero reais".
     */
    public String valorPorExtenso(double valor) {
        long centavosTotal = Math.round(Math.abs(valor) * 100);
        long reais = centavosTotal / 100;
        int centavos = (int) (centavosTotal % 100);
        StringBuilder sb = new StringBuilder();
        if (reais > 0) {
            sb.append(inteiroPorExtenso(reais));
            // Only exact millions take "de": 2000000 reads "dois milhões de reais", but 2000001
            // reads without it.
            boolean milhaoExato = reais >= 1000000 && reais % 1000000 == 0;
            sb.append(milhaoExato ? " de" : "").append(reais == 1 ? " real" : " reais");
        }
        if (centavos > 0) {
            if (sb.length() > 0) {
                sb.append(" e ");
            }
            sb.append(inteiroPorExtenso(centavos)).append(centavos == 1 ? " centavo" : " centavos");
        }
        return sb.length() == 0 ? "zero reais" : sb.toString();
    }

    /**
     * Splits n into groups of three digits from the lowest and prepends each group's words;
     * escalas has rows only up to bilhões, so n must stay below one trillion.
     */
    private String inteiroPorExtenso(long n) {
        if (n == 0) {
            return "zero";
        }
        String[][] escalas = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"}};
        String texto = "";
        int grupo = 0;
        for (long resto = n; resto > 0; resto /= 1000, grupo++) {
            int parte = (int) (resto % 1000);
            if (parte == 0) {
                continue;
            }
            // A single thousand reads "mil", not "um mil"; other groups take the singular scale
            // only when the group equals 1.
            String t = (grupo == 1 && parte == 1) ? "mil"
                    : ateMil(parte) + (grupo > 0 ? " " + escalas[grupo][parte == 1 ? 0 : 1] : "");
            if (!texto.isEmpty()) {
                // Joins with "e" when the group just below is under 100 or a round hundred: 1200
                // gives "mil e duzentos", 2005 gives "dois mil e cinco", but 1250 gives "mil
                // duzentos e cinquenta".
                int anterior = (int) ((n / pot1000(grupo - 1)) % 1000);
                t += (anterior < 100 || anterior % 100 == 0) ? " e " : " ";
            }
            texto = t + texto;
        }
        return texto;
    }

    private long pot1000(int g) {
        long p = 1;
        for (int i = 0; i < g; i++) {
            p *= 1000;
        }
        return p;
    }

    private String ateMil(int n) {
        if (n == 100) {
            return "cem";
        }
        // For n below 100 the hundreds entry is empty, so no leading "e" is added.
        StringBuilder sb = new StringBuilder(CENTENAS[n / 100]);
        int d = n % 100;
        if (d > 0) {
            if (sb.length() > 0) {
                sb.append(" e ");
            }
            // Below 20 the word comes whole from UNIDADES; above it tens and units are joined, so
            // 45 gives "quarenta e cinco".
            if (d < 20) {
                sb.append(UNIDADES[d]);
            } else {
                sb.append(DEZENAS[d / 10]);
                if (d % 10 > 0) {
                    sb.append(" e ").append(UNIDADES[d % 10]);
                }
            }
        }
        return sb.toString();
    }

    //==================== Aleatórios (PopularBancoDAO) ====================
    public int randInt(int min, int max) {
        // Both ends are included; if max is below min the bound is not positive and nextInt
        // throws.
        return min + RAND.nextInt(max - min + 1);
    }

    public double randDouble(double min, double max) {
        // Rounded to two decimals, so the result can equal max after rounding.
        return round(min + (max - min) * RAND.nextDouble(), 2);
    }

    public Date dataAleatoria(int anoInicial, int anoFinal) {
        // The current time of day is kept; only year and day of year change.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, randInt(anoInicial, anoFinal));
        // The day range comes from the chosen year, 365 or 366 days.
        c.set(Calendar.DAY_OF_YEAR, randInt(1, c.getActualMaximum(Calendar.DAY_OF_YEAR)));
        return c.getTime();
    }

    /**
     * First name from nomes, then partes minus one surnames, which may repeat; partes of 1 or less
     * gives only the first name, and an empty list throws.
     */
    public String nomeAleatorio(List<String> nomes, List<String> sobrenomes, int partes) {
        StringBuilder sb = new StringBuilder(nomes.get(randInt(0, nomes.size() - 1)));
        for (int i = 1; i < partes; i++) {
            sb.append(' ').append(sobrenomes.get(randInt(0, sobrenomes.size() - 1)));
        }
        return sb.toString();
    }
}
